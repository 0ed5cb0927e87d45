// Stand-in for kaverit TypeToken.Companion (b = TypeToken.Unit, c = TypeToken.Any): erased class tokens.
package org.kodein.type;

public final class s_2 {
    public static t_2 b = new Erased(kotlin.Unit.class, "Unit", "kotlin.Unit");
    public static t_2 c = new Erased(Object.class, "Any", "kotlin.Any");

    private static final class Erased implements c_2 {
        private final Class<?> type;
        private final String simple;
        private final String qualified;

        Erased(Class<?> type, String simple, String qualified) {
            this.type = type;
            this.simple = simple;
            this.qualified = qualified;
        }

        @Override
        public String shortForm() {
            return simple;
        }

        @Override
        public String longForm() {
            return qualified;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Erased && ((Erased) o).type == type;
        }

        @Override
        public int hashCode() {
            return type.hashCode();
        }

        @Override
        public String toString() {
            return simple;
        }
    }
}

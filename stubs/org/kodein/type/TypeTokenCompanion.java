// Stand-in for kaverit TypeToken.Companion (UNIT = TypeToken.Unit, ANY = TypeToken.Any): erased class tokens.
package org.kodein.type;

public final class TypeTokenCompanion {
    /**
     * Reassignable here, unlike kaverit's read-only Unit and Any tokens.
     */
    public static TypeToken UNIT = new Erased(kotlin.Unit.class, "Unit", "kotlin.Unit");
    public static TypeToken ANY = new Erased(Object.class, "Any", "kotlin.Any");

    private static final class Erased implements JVMTypeToken {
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

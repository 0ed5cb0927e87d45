package app.binding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import model.Binding;
import org.kodein.type.TypeToken;
import org.kodein.type.TypeTokenCompanion;

public class BindingTest {

    /**
     * The forms differ by the test. prefix, so each assertion shows which form was used.
     */
    static TypeToken token(String name) {
        return new TypeToken() {
            public String shortForm() { return name; }
            public String longForm() { return "test." + name; }
        };
    }

    @Test
    public void recordDescribesBindingPlainOrFullAndMarksOverrides() {
        Binding tagged = new Binding(TypeTokenCompanion.ANY, TypeTokenCompanion.UNIT, token("Db"), "main");
        Binding untagged = new Binding(TypeTokenCompanion.ANY, TypeTokenCompanion.UNIT, token("Db"), null);
        BindingRecord plain = new BindingRecord(untagged, 0, null, false);
        BindingRecord full = new BindingRecord(untagged, 0, null, true);

        // describeBinding describes its argument, not the record's own binding, and quotes the
        // tag.
        assertEquals("bind<Db>(tag = \"main\")", plain.describeBinding(tagged, 0));
        assertEquals("bind<test.Db>(tag = \"main\")", full.describeBinding(tagged, 0));
        // An index of -1 adds the overridden prefix.
        assertEquals("overridden bind<Db>(tag = \"main\")", plain.describeBinding(tagged, -1));
    }

    @Test
    public void descriptionGivesShortAndLongFormsWithTagContextAndArgument() {
        Binding binding = new Binding(token("Screen"), token("Int"), token("Db"), "main");
        BindingDescription shortForm = new BindingDescription(0, 2, Binding.class, binding, "description", "");
        BindingDescription longForm = new BindingDescription(0, 3, Binding.class, binding, "fullDescription", "");

        // Index 2 gives the short form through get, with the tag, context and argument.
        assertEquals("Db tagged \"main\" on context Screen with argument Int", shortForm.get());
        // Index 3 gives the long form of every type through describe.
        assertEquals("test.Db tagged \"main\" on context test.Screen with argument test.Int", longForm.describe());
        // Index 7 gives only the class's simple name.
        assertEquals("Binding", new BindingDescription(0, 7, Binding.class, binding, "x", "").describe());
    }
}

package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.binding.BindingEntry;
import app.di.UnitTypeValue;
import crypto.PrimitiveConstructor;
import crypto.PrimitiveConstructorIndex;
import crypto.PrimitiveRegistry;
import crypto.PrimitiveWrapper;
import dicore.DIImpl;
import dicore.DirectDI;
import dicore.TypedValue;
import functional.Function1;
import model.Binding;
import org.kodein.type.JVMTypeToken;
import org.kodein.type.TypeToken;
import org.kodein.type.TypeTokenCompanion;

public class ConfigKeyDiTest {

    /**
     * Short and long forms differ, so messages show which one is used.
     */
    static JVMTypeToken token(String name) {
        return new JVMTypeToken() {
            public String shortForm() { return name; }
            public String longForm() { return "test." + name; }
        };
    }

    static final class Sample {}

    @Test
    public void directLookupResolvesOnItsContextAndOnAnyContext() {
        JVMTypeToken greeting = token("Greeting");
        TypeToken screenType = token("Screen");
        TypedValue screen = new TypedValue() {
            public TypeToken getType() { return screenType; }
            public Object getValue() { return "main"; }
        };
        Map<Binding, Function1> bindings = new HashMap<>();
        // Bound on the Screen context; the function receives the context value.
        bindings.put(new Binding(screenType, TypeTokenCompanion.UNIT, greeting, "t"), context -> "screen:" + context);
        // Bound on any context; here the function receives the Unit context value.
        bindings.put(new Binding(TypeTokenCompanion.ANY, TypeTokenCompanion.UNIT, greeting, "t"),
                context -> "any:" + (context == UnitTypeValue.INSTANCE));
        // bindings::get gives null for an unbound key, which makes the lookup fail.
        BindingEntry container = new BindingEntry(bindings::get, null, false, false);
        ConfigKey direct = new ConfigKey(container, screen);

        // The lookup carries the Screen context, so the Screen binding answers.
        assertEquals("screen:main", direct.instance(greeting, "t"));
        DirectDI onAny = direct.onAnyContext();
        assertEquals("any:true", onAny.instance(greeting, "t"));
        // No binding has tag other; the message uses the short form and the quoted tag.
        assertEquals("No binding found for bind<Greeting>(tag = \"other\")",
                assertThrows(IllegalStateException.class, () -> onAny.instance(greeting, "other")).getMessage());
        // getLazy shares the same container and context objects.
        DIImpl di = (DIImpl) direct.getLazy();
        assertSame(container, di.container);
        assertSame(screen, di.context);
    }

    @Test
    public void toStringHelperListsPropertiesInOrder() {
        // The simple class name is used, with braces even when there are no properties.
        assertEquals("Sample{}", new ConfigKey((Object) new Sample()).toString());
        ConfigKey helper = new ConfigKey((Object) new Sample());
        helper.addProperty("id", 5);
        // A null value prints as null, and properties keep the order they were added in.
        helper.addProperty("name", null);
        assertEquals("Sample{id=5, name=null}", helper.toString());
        // A null object is rejected at construction.
        assertThrows(NullPointerException.class, () -> new ConfigKey((Object) null));
    }

    static PrimitiveConstructor constructor(Class<?> key, Class<?> primitive) {
        PrimitiveConstructor constructor = new PrimitiveConstructor();
        constructor.keyClass = key;
        constructor.primitiveClass = primitive;
        return constructor;
    }

    @Test
    public void primitiveRegistryKeepsFirstConstructorAndRejectsAnother() throws Exception {
        ConfigKey builder = new ConfigKey(25);
        PrimitiveConstructor first = constructor(String.class, Integer.class);
        builder.registerPrimitiveConstructor(first);
        // Registering the very same object again is accepted.
        builder.registerPrimitiveConstructor(first);
        // A different primitive class makes a new key, giving two entries.
        builder.registerPrimitiveConstructor(constructor(String.class, Long.class));

        Map<?, ?> constructors = (Map<?, ?>) builder.primary;
        assertEquals(2, constructors.size());
        assertSame(first, constructors.get(new PrimitiveConstructorIndex(String.class, Integer.class)));
        // A different object under an existing key throws and names both classes by simple name.
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class,
                () -> builder.registerPrimitiveConstructor(constructor(String.class, Integer.class)));
        assertEquals("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                + "String with primitive type: Integer", e.getMessage());
    }

    @Test
    public void primitiveRegistryKeepsFirstWrapperPerInputClass() throws Exception {
        ConfigKey builder = new ConfigKey(25);
        PrimitiveWrapper wrapper = () -> Integer.class;
        builder.registerPrimitiveWrapper(wrapper);
        // The same wrapper again is accepted; wrappers are keyed by the class they return.
        builder.registerPrimitiveWrapper(wrapper);

        assertSame(wrapper, ((Map<?, ?>) builder.secondary).get(Integer.class));
        // A different wrapper for Integer is rejected even though it returns the same class.
        assertThrows(GeneralSecurityException.class, () -> builder.registerPrimitiveWrapper(() -> Integer.class));
        // Null fails with NullPointerException, not GeneralSecurityException.
        assertEquals("wrapper must be non-null",
                assertThrows(NullPointerException.class, () -> builder.registerPrimitiveWrapper(null)).getMessage());
    }

    @Test
    public void builderFromRegistryCopiesItsEntries() throws Exception {
        PrimitiveRegistry registry = new PrimitiveRegistry();
        PrimitiveConstructor first = constructor(String.class, Integer.class);
        registry.primitiveConstructorMap.put(new PrimitiveConstructorIndex(String.class, Integer.class), first);
        // The builder copies the registry's entries, so its additions leave the registry with one.
        ConfigKey builder = new ConfigKey(registry);

        builder.registerPrimitiveConstructor(constructor(String.class, Long.class));
        // The copied entry still blocks a different constructor for the same pair.
        assertThrows(GeneralSecurityException.class,
                () -> builder.registerPrimitiveConstructor(constructor(String.class, Integer.class)));
        assertEquals(2, ((Map<?, ?>) builder.primary).size());
        assertEquals(1, registry.primitiveConstructorMap.size());
    }
}

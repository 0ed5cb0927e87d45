/*
 * Builds the starting state for collecting bindings: a new PlatformConfig wired to a fresh empty
 * map and two fresh empty lists, an override mode chosen by the constructor flag, the wildcard
 * type token and an empty pending list. Every constructor call creates its own collections.
 */
package app.binding;

import app.platform.PlatformConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.kodein.type.TypeToken;
import org.kodein.type.TypeTokenCompanion;

public final class BindingConfig {
    public final org.kodein.type.k typeToken;

    public final PlatformConfig config;

    public final ArrayList pending;

    public BindingConfig(boolean mode) {
        final HashSet hashSet = new HashSet();
        final HashMap hashMap = new HashMap();
        final ArrayList arrayList = new ArrayList();
        final ArrayList arrayList2 = new ArrayList();
        PlatformConfig platformConfig = new PlatformConfig();
        platformConfig.entryMap = hashMap;
        platformConfig.entryList = arrayList;
        platformConfig.extraList = arrayList2;
        OverrideMode.Companion.getClass();
        // A mode of true selects ALLOW_SILENT and false selects ALLOW_EXPLICIT, so no other
        // override mode can come from this constructor.
        platformConfig.overrideMode = mode ? OverrideMode.ALLOW_SILENT : OverrideMode.ALLOW_EXPLICIT;
        this.config = platformConfig;


        TypeToken.Companion.getClass();
        // Starts as TypeTokenCompanion.ANY, the value DownMatcher treats as matching every type.
        this.typeToken = TypeTokenCompanion.ANY;

        this.pending = new ArrayList();
    }

}

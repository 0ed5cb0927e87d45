/*
 * Bundles many unrelated interface behaviours in one class, with the int kind choosing what an
 * instance does wherever an interface method has several branches, as in collection construction
 * and flag reading. Static helpers find a native library in the app's APK files: getApkPaths gives
 * the base APK and then any splits, and the two lookups open each path as a zip and match
 * lib/<abi>/<name> entries. Other static helpers read typed values from a property map and throw a
 * parse exception on a missing key or a wrong type. Preset instances numbered 14 to 29 serve as
 * flag suppliers, and their kind chooses which stored flag getFlagValue reads.
 */
package flags;

import flags.FlagRegistry;
import flags.FlagValueSupplier;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import base.VersionSelection;
import base.VersionSelector;
import base.VersionSource;

import channel.CallHandler;
import channel.MethodInvocation;
import channel.CallResult;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.c3;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.measurement.z3_2;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.LinkedTreeMap;

import crypto.EngineWrapper;

import fonts.FontEntry;

import loader.ApkEntry;

import logging.NativeLoaderLog;

import media.ChunkIterator;

import parsing.PropertyParseException;

import bridge.ReplyResult;

import prefs.SummarySource;

import properties.PrimitiveValue;
import properties.PropertyMap;
import properties.PropertyValue;

import text.PairConcat;

import textutil.TripleConcat;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RemoteFlag implements EngineWrapper, VersionSelector, CallHandler, ChunkIterator, ObjectConstructor, SummarySource, FlagValueSupplier {
    /**
     * Preset flag suppliers: each one's kind equals its number, which picks the branch taken in
     * getFlagValue.
     */
    public static final RemoteFlag CONFIG_FLAG_14;
    public static final RemoteFlag CONFIG_FLAG_15 = new RemoteFlag(15);
    public static final RemoteFlag CONFIG_FLAG_16 = new RemoteFlag(16);
    public static final RemoteFlag CONFIG_FLAG_17 = new RemoteFlag(17);
    public static final RemoteFlag CONFIG_FLAG_18;
    public static final RemoteFlag CONFIG_FLAG_19 = new RemoteFlag(19);
    public static final RemoteFlag CONFIG_FLAG_20;
    public static final RemoteFlag CONFIG_FLAG_21 = new RemoteFlag(21);
    public static final RemoteFlag CONFIG_FLAG_22 = new RemoteFlag(22);
    public static final RemoteFlag CONFIG_FLAG_23 = new RemoteFlag(23);
    public static final RemoteFlag CONFIG_FLAG_24 = new RemoteFlag(24);
    public static final RemoteFlag CONFIG_FLAG_25 = new RemoteFlag(25);
    public static final RemoteFlag CONFIG_FLAG_26 = new RemoteFlag(26);
    public static final RemoteFlag CONFIG_FLAG_27 = new RemoteFlag(27);
    public static final RemoteFlag CONFIG_FLAG_28 = new RemoteFlag(28);
    public static final RemoteFlag CONFIG_FLAG_29;
    public static RemoteFlag cachedInstance;
    // Selects which of the implementations this instance provides.
    public final int kind;

    static {
        // Static initializers run in textual order, so these four are assigned after the presets
        // that are initialized in their declarations.
        CONFIG_FLAG_14 = new RemoteFlag(14);
        CONFIG_FLAG_18 = new RemoteFlag(18);
        CONFIG_FLAG_20 = new RemoteFlag(20);
        CONFIG_FLAG_29 = new RemoteFlag(29);
    }

    /**
     * The kind is not checked, so any int is accepted and an unmatched kind falls to the default
     * branch of each switch.
     */
    public RemoteFlag(int i) {
        this.kind = i;
    }

    /**
     * Searches the APKs in getApkPaths order and, within each, the ABIs in the given order, so an
     * earlier ABI wins. It returns an ApkEntry whose zip file is still open and now belongs to the
     * caller, or null when no APK could be opened or none holds the library.
     */
    public static ApkEntry findNativeLibrary(Context context, String[] abis, String libraryName, NativeLoaderLog logger) {
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile = null;
            // Counts open attempts; ZipFile mode 1 is OPEN_READ, so each try opens the file
            // read-only.
            int i = 0;
            while (true) {
                int i2 = i + 1;
                // Attempts 0 to 4 give five tries; after the fifth IOException zipFile stays null
                // and this APK is skipped.
                if (i >= 5) {
                    break;
                }
                try {
                    zipFile = new ZipFile(new File(apkPath), 1);
                    break;
                } catch (IOException unused) {
                    i = i2;
                }
            }
            if (zipFile != null) {
                // The whole lookup over all ABIs is made up to five times.
                int i3 = 0;
                while (true) {
                    int i4 = i3 + 1;
                    if (i3 >= 5) {
                        break;
                    }
                    for (String abi : abis) {
                        char c = File.separatorChar;
                        // For example, ABI "arm64-v8a" and library "libfoo.so" with '/' as
                        // separator give "lib/arm64-v8a/libfoo.so".
                        String entryPath = "lib" + c + abi + c + libraryName;
                        Object[] args = {entryPath, apkPath};
                        // Calling getClass only makes a null logger throw NullPointerException,
                        // even though log itself is static.
                        logger.getClass();
                        NativeLoaderLog.log("Looking for %s in APK %s...", args);
                        ZipEntry entry = zipFile.getEntry(entryPath);
                        // The zip is not closed on a match because the returned entry reads from
                        // it.
                        if (entry != null) {
                            ApkEntry apkEntry = new ApkEntry();
                            apkEntry.zipFile = zipFile;
                            apkEntry.entry = entry;
                            return apkEntry;
                        }
                    }
                    i3 = i4;
                }
                // Reached only when no ABI matched, so the zip is released before the next APK; a
                // failure to close is ignored.
                try {
                    zipFile.close();
                } catch (IOException unused) {
                }
            }
        }
        return null;
    }

    /**
     * Missing keys give the "Error parsing" message; a non-primitive value or a primitive of
     * another kind gives "is not a boolean". These getters treat primitive kind 0 as integer, 1 as
     * double and 2 as boolean.
     */
    public static boolean getBooleanProperty(String key, PropertyMap properties) throws PropertyParseException {
        PropertyValue value = properties.find(key);
        if (value == null) {
            throw new PropertyParseException(PairConcat.concat("Error parsing property with key: ", key));
        } else if (value instanceof PrimitiveValue) {
            PrimitiveValue primitive = (PrimitiveValue) value;
            if (primitive.kind == 2) {
                return primitive.asBoolean();
            }
            throw new PropertyParseException(TripleConcat.concat("Property with key: ", key, " is not a boolean"));
        } else {
            throw new PropertyParseException(TripleConcat.concat("Property with key: ", key, " is not a boolean"));
        }
    }

    /**
     * Same checks as getBooleanProperty, but accepts only primitive kind 1 and returns its double
     * unchanged.
     */
    public static double getDoubleProperty(String key, PropertyMap properties) throws PropertyParseException {
        PropertyValue value = properties.find(key);
        if (value == null) {
            throw new PropertyParseException(PairConcat.concat("Error parsing property with key: ", key));
        } else if (value instanceof PrimitiveValue) {
            PrimitiveValue primitive = (PrimitiveValue) value;
            if (primitive.kind == 1) {
                return primitive.doubleValue;
            }
            throw new PropertyParseException(TripleConcat.concat("Property with key: ", key, " is not a double"));
        } else {
            throw new PropertyParseException(TripleConcat.concat("Property with key: ", key, " is not a double"));
        }
    }

    /**
     * Reads the same kind 1 double as getDoubleProperty and narrows it to float, so precision is
     * lost and values beyond float range become infinity.
     */
    public static float getFloatProperty(String key, PropertyMap properties) throws PropertyParseException {
        PropertyValue value = properties.find(key);
        if (value == null) {
            throw new PropertyParseException(PairConcat.concat("Error parsing property with key: ", key));
        } else if (value instanceof PrimitiveValue) {
            PrimitiveValue primitive = (PrimitiveValue) value;
            if (primitive.kind == 1) {
                return (float) primitive.doubleValue;
            }
            throw new PropertyParseException(TripleConcat.concat("Property with key: ", key, " is not a float"));
        } else {
            throw new PropertyParseException(TripleConcat.concat("Property with key: ", key, " is not a float"));
        }
    }

    /**
     * Accepts only primitive kind 0 and casts its long to int, which keeps the low 32 bits:
     * 4294967297 (2^32 + 1) comes back as 1.
     */
    public static int getIntProperty(String key, PropertyMap properties) throws PropertyParseException {
        PropertyValue value = properties.find(key);
        if (value == null) {
            throw new PropertyParseException(PairConcat.concat("Error parsing property with key: ", key));
        } else if (value instanceof PrimitiveValue) {
            PrimitiveValue primitive = (PrimitiveValue) value;
            if (primitive.kind == 0) {
                return (int) primitive.longValue;
            }
            throw new PropertyParseException(TripleConcat.concat("Property with key: ", key, " is not a integer"));
        } else {
            throw new PropertyParseException(TripleConcat.concat("Property with key: ", key, " is not a integer"));
        }
    }

    /**
     * Returns the distinct ABI directory names in all APKs that hold the library, in no set order.
     * The library name is quoted in the regex, so it matches literally. An APK that fails to open
     * is skipped.
     */
    public static String[] findLibraryDirs(Context context, String libraryName) {
        char c = File.separatorChar;
        // With '/' as separator this is lib/([^\/]*)/ followed by the quoted name; group 1 is one
        // path segment, so "lib/x86_64/libfoo.so" yields "x86_64" and deeper paths never match.
        // The separator is escaped inside the class so a backslash stays literal.
        Pattern compile = Pattern.compile("lib" + c + "([^\\" + c + "]*)" + c + Pattern.quote(libraryName));
        HashSet hashSet = new HashSet();
        for (String apkPath : getApkPaths(context)) {
            try {
                // Unlike findNativeLibrary, each APK is opened once with no retry.
                ZipFile zipFile = new ZipFile(new File(apkPath), 1);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = compile.matcher(((ZipEntry) entries.nextElement()).getName());
                    if (matcher.matches()) {
                        hashSet.add(matcher.group(1));
                    }
                }
                closeQuietly(zipFile);
            } catch (IOException unused) {
            }
        }
        // Gives an empty array when no entry matched in any APK.
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }

    /**
     * The base APK is always first; with two split APKs the result has three paths, the splits
     * following in their own order.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] paths = new String[(splitSourceDirs.length + 1)];
        paths[0] = applicationInfo.sourceDir;
        System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
        return paths;
    }

    /**
     * Kind 8 gives a TreeSet, kind 9 a ConcurrentSkipListMap, and every other kind a LinkedTreeMap.
     */
    @Override
    public Object construct() {
        switch (this.kind) {
            case 8:
                return new TreeSet();
            case 9:
                return new ConcurrentSkipListMap();
            default:
                return new LinkedTreeMap(true);
        }
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider means the default provider lookup; either way NoSuchAlgorithmException
        // propagates when the algorithm is not offered.
        return provider != null ? KeyPairGenerator.getInstance(algorithm, provider) : KeyPairGenerator.getInstance(algorithm);
    }

    @Override
    public VersionSelection compareVersionResult(Context context, String moduleId, VersionSource versions) {
        VersionSelection result = new VersionSelection();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        int i = result.localVersion;
        result.selection = (i == 0 && result.remoteVersion == 0) ? 0 : i >= result.remoteVersion ? -1 : 1;
        return result;
    }

    @Override
    public long getChunkEndTimeUs() {
        // As an empty chunk iterator next() always returns false, so there is never a current
        // chunk and both time getters throw.
        throw new NoSuchElementException();
    }

    @Override
    public long getChunkStartTimeUs() {
        throw new NoSuchElementException();
    }

    /**
     * Throws ClassCastException unless obj is a FontEntry; isEnabled below has the same
     * requirement.
     */
    public int getStartIndex(Object obj) {
        return ((FontEntry) obj).startIndex;
    }

    public boolean isEnabled(Object obj) {
        return ((FontEntry) obj).enabled;
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // A preference of another type throws ClassCastException here; a null one passes the cast
        // and then fails on getClass with NullPointerException.
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        editTextPreference.getClass();
        // With no text stored, the string resource is shown instead.
        return TextUtils.isEmpty(editTextPreference.text) ? editTextPreference.v.getString(2131886257) : editTextPreference.text;
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed; other exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public Object getFlagValue() {
        // Reading the registry list makes sure its class is initialized before a flag is read.
        switch (this.kind) {
            // Reading the holder chain and calling getClass throws NullPointerException if any
            // instance along it is null, before the flag value is read.
            case 14:
                {
                    ((i3_2) (h3_2) g3_2.w.v.v).getClass();
                    // The stored Boolean is unboxed and wrapped in a new Boolean object on every
                    // call.
                    boolean booleanValue = (Boolean) i3_2.a.b();
                    return new Boolean(booleanValue);
                }
            case 15:
                {
                    ((A3_2) (z3_2) y3_2.w.v.v).getClass();
                    boolean booleanValue = (Boolean) A3_2.a.b();
                    return new Boolean(booleanValue);
                }
            case 16:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((h4_2) (g4_2) f4_2.w.v.v).getClass();
                    Boolean bool = (Boolean) h4_2.b.b();
                    // getClass makes a null stored value throw NullPointerException instead of
                    // returning null; the Long branches below do the same.
                    bool.getClass();
                    return bool;
                }
            case 17:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    // The stored Long is narrowed to int, keeping only its low 32 bits; kinds 18
                    // and 21 and the default branch narrow the same way.
                    return Integer.valueOf((int) ((Long) c3.l0.b()).longValue());
                }
            case 18:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    return Integer.valueOf((int) ((Long) c3.r.b()).longValue());
                }
            case 19:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    // String flags are returned as stored, with no null check.
                    return (String) c3.N.b();
                }
            case 20:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    Long l = (Long) c3.J.b();
                    l.getClass();
                    return l;
                }
            case 21:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    return Integer.valueOf((int) ((Long) c3.O.b()).longValue());
                }
            case 22:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    Long l2 = (Long) c3.I.b();
                    l2.getClass();
                    return l2;
                }
            case 23:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    Long l3 = (Long) c3.h0.b();
                    l3.getClass();
                    return l3;
                }
            case 24:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    Long l4 = (Long) c3.y.b();
                    l4.getClass();
                    return l4;
                }
            case 25:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    return (String) c3.h.b();
                }
            case 26:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    Long l5 = (Long) c3.m.b();
                    l5.getClass();
                    return l5;
                }
            case 27:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    Long l6 = (Long) c3.H.b();
                    l6.getClass();
                    return l6;
                }
            case 28:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((M3_2) K3_2.w.get()).getClass();
                    Long l7 = (Long) M3_2.e.b();
                    l7.getClass();
                    return l7;
                }
            // Kind 29, and every kind without its own case, including the kinds that construct
            // uses, reads this flag.
            default:
                {
                    List registeredFlags = FlagRegistry.allFlags;
                    ((c3) a3_2.w.get()).getClass();
                    return Integer.valueOf((int) ((Long) c3.s.b()).longValue());
                }
        }
    }

    /**
     * Replies success with a null result whatever the request; a result that is not a ReplyResult
     * throws ClassCastException.
     */
    @Override
    public void onMethodCall(MethodInvocation request, CallResult result) {
        ((ReplyResult) result).success(null);
    }
}

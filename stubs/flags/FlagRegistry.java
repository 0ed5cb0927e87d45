// Stand-in for Play services measurement flag table (zzbh.zza): the list flags register in.
package flags;

import java.util.ArrayList;
import java.util.Collections;

public final class FlagRegistry { public static java.util.List allFlags = Collections.synchronizedList(new ArrayList()); }

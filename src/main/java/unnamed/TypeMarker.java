/*
 * Empty zzeep implementation typed to zzdgq.zza.zzb, with no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.zzdgq;
import com.google.android.gms.internal.zzeep;

public final class TypeMarker implements zzeep<zzdgq.zza.zzb> {}

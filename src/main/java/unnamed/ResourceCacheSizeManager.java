package unnamed;

import com.google.analytics.midtier.proto.containertag.TypeSystem;
import com.google.tagmanager.CacheFactory;
import com.google.tagmanager.ResourceUtil;

/**
 * Sizes cached function call results by the cached serialized size of
 * their resulting TypeSystem.Value.
 */
public class ResourceCacheSizeManager implements CacheFactory.CacheSizeManager<ResourceUtil.ExpandedFunctionCall,
                                               CachedValue<TypeSystem.Value>> {

  public final ResourceEvaluator owner;

  public ResourceCacheSizeManager(ResourceEvaluator owner) {
    this.owner = owner;
  }

  @Override
  public int sizeOf(ResourceUtil.ExpandedFunctionCall key, CachedValue<TypeSystem.Value> value) {
    // The size ignores the key and uses only the value's cached size. Both value and getValue()
    // must be non-null.
    return value.getValue().getCachedSize();
  }
}

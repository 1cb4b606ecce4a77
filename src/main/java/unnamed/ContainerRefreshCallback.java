/*
 * Applies a container resource loaded from saved storage, passing RefreshType.SAVED to Container's
 * static callbacks on start, on completion and on failure. Only a default container takes in the
 * data: its resource and supplements are applied, the saved timestamp is stored, and container.a
 * gets the time left in a 12-hour window measured from that timestamp. On failure a default
 * container gets 0.
 */
package unnamed;

import com.google.analytics.containertag.proto.Serving;
import com.google.tagmanager.Container;
import com.google.tagmanager.LoadCallback;
import com.google.tagmanager.proto.Resource;

public class ContainerRefreshCallback implements LoadCallback<Resource.ResourceWithMetadata> {
    public final Clock clock;
    public final Container container;

    public ContainerRefreshCallback(Container container, Clock clock) {
        this.container = container;
        this.clock = clock;
    }

    /**
     * NOT_AVAILABLE maps to NO_SAVED_CONTAINER, IO_ERROR and SERVER_ERROR keep their names, and
     * any other value becomes UNKNOWN_ERROR.
     */
    private Container.RefreshFailure toRefreshFailure(LoadCallback.Failure failure) {
        switch (failure) {
            case NOT_AVAILABLE:
                return Container.RefreshFailure.NO_SAVED_CONTAINER;
            case IO_ERROR:
                return Container.RefreshFailure.IO_ERROR;
            case SERVER_ERROR:
                return Container.RefreshFailure.SERVER_ERROR;
            default:
                return Container.RefreshFailure.UNKNOWN_ERROR;
        }
    }

    @Override
    public void a() {
        Container.a(this.container, Container.RefreshType.SAVED);
    }

    @Override
    public void a(Resource.ResourceWithMetadata resourceWithMetadata) {
        Serving.Resource resource;
        if (this.container.isDefault()) {
            Serving.SupplementedResource supplementedResource = resourceWithMetadata.supplementedResource;
            if (supplementedResource != null) {
                resource = supplementedResource.resource;
                Container.a(this.container, supplementedResource);
            } else {
                // Without a supplemented resource, the record from Container.a is filled directly:
                // the plain resource, no supplements, and the resource version as fingerprint.
                resource = resourceWithMetadata.resource;
                Container.a(this.container).resource = resource;
                Container.a(this.container).supplemental = null;
                Container.a(this.container).fingerprint = resource.version;
            }
            Container.a(this.container, resource);
            if (Container.a(this.container).supplemental != null) {
                Container.a(this.container, Container.a(this.container).supplemental);
            }
            Logger.d("setting refresh time to saved time: " + resourceWithMetadata.timeStamp);
            Container.a(this.container, resourceWithMetadata.timeStamp);
            // 43200000 ms is 12 hours. For example, saved time 1,000,000 and now 11,800,000 give
            // 43,200,000 + 1,000,000 - 11,800,000 = 32,400,000. A negative result is raised to 0,
            // and one above 12 hours is capped.
            this.container.a(Math.max(0L, Math.min(43200000L, (43200000L + Container.b(this.container)) - this.clock.currentTimeMillis())));
        }
        Container.b(this.container, Container.RefreshType.SAVED);
    }

    @Override
    public void a(LoadCallback.Failure failure) {
        Container.a(this.container, Container.RefreshType.SAVED, toRefreshFailure(failure));
        if (this.container.isDefault()) {
            this.container.a(0L);
        }
    }
}

/*
 * Applies a container resource fetched over the network, passing RefreshType.NETWORK to
 * Container's static callbacks on start, on completion and on failure. On success, under the
 * container's lock, it applies and records the resource and any supplements, stores the current
 * time and a fingerprint, and passes 43200000 (12 hours) to container.a. A failure passes 3600000
 * (1 hour) instead.
 */
package unnamed;

import com.google.analytics.containertag.proto.Serving;
import com.google.tagmanager.Container;
import com.google.tagmanager.LoadCallback;

public class NetworkContainerLoadCallback implements LoadCallback<Serving.SupplementedResource> {
    public final Clock clock;
    public final Container container;

    public NetworkContainerLoadCallback(Container container, Clock clock) {
        this.container = container;
        this.clock = clock;
    }

    /**
     * NOT_AVAILABLE becomes NO_NETWORK, IO_ERROR becomes NETWORK_ERROR, SERVER_ERROR is kept, and
     * any other value becomes UNKNOWN_ERROR.
     */
    private Container.RefreshFailure toRefreshFailure(LoadCallback.Failure failure) {
        switch (failure) {
            case NOT_AVAILABLE:
                return Container.RefreshFailure.NO_NETWORK;
            case IO_ERROR:
                return Container.RefreshFailure.NETWORK_ERROR;
            case SERVER_ERROR:
                return Container.RefreshFailure.SERVER_ERROR;
            default:
                return Container.RefreshFailure.UNKNOWN_ERROR;
        }
    }

    @Override
    public void a() {
        Container.a(this.container, Container.RefreshType.NETWORK);
    }

    @Override
    public void a(Serving.SupplementedResource supplementedResource) {
        synchronized (this.container) {
            Serving.Resource resource = supplementedResource.resource;
            // A response without a resource keeps the stored one. If none is stored either, the
            // call is handled as a SERVER_ERROR failure while the lock is still held, and the
            // return skips the Container.b call with NETWORK.
            if (resource != null) {
                Container.a(this.container, resource);
                Container.a(this.container).resource = resource;
            } else if (Container.a(this.container).resource == null) {
                a(LoadCallback.Failure.SERVER_ERROR);
                return;
            }
            if (supplementedResource.supplemental.length > 0) {
                Container.a(this.container, supplementedResource.supplemental);
                Container.a(this.container).supplemental = supplementedResource.supplemental;
            }
            Container.a(this.container, this.clock.currentTimeMillis());
            Container.a(this.container).fingerprint = supplementedResource.fingerprint;
            // An empty fingerprint falls back to the stored resource's version, which at this
            // point has been set on one of the two paths above.
            if (Container.a(this.container).fingerprint.length() == 0) {
                Container.a(this.container).fingerprint = Container.a(this.container).resource.version;
            }
            Logger.d("setting refresh time to current time: " + Container.b(this.container));
            if (!Container.c(this.container)) {
                Container.b(this.container, Container.a(this.container));
            }
            this.container.a(43200000L);
        }
        Container.b(this.container, Container.RefreshType.NETWORK);
    }

    @Override
    public void a(LoadCallback.Failure failure) {
        this.container.a(3600000L);
        Container.a(this.container, Container.RefreshType.NETWORK, toRefreshFailure(failure));
    }
}

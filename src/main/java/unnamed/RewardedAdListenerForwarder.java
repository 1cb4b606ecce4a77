/*
 * Adapts RewardedVideoAdListener events for an AbstractAdViewAdapter. Each callback is forwarded
 * to the object returned by AbstractAdViewAdapter.zza(adapter), with the adapter itself passed
 * along, and the reward item or error code passed through unchanged.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class RewardedAdListenerForwarder implements RewardedVideoAdListener {
    public AbstractAdViewAdapter adapter;

    public RewardedAdListenerForwarder(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        AbstractAdViewAdapter.zza(this.adapter).onRewarded(this.adapter, rewardItem);
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        // The close is forwarded before zza(adapter, null) is called, because the forwarding
        // itself goes through zza(adapter).
        AbstractAdViewAdapter.zza(this.adapter).onAdClosed(this.adapter);
        AbstractAdViewAdapter.zza(this.adapter, null);
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int i) {
        AbstractAdViewAdapter.zza(this.adapter).onAdFailedToLoad(this.adapter, i);
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        AbstractAdViewAdapter.zza(this.adapter).onAdLeftApplication(this.adapter);
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        AbstractAdViewAdapter.zza(this.adapter).onAdLoaded(this.adapter);
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        AbstractAdViewAdapter.zza(this.adapter).onAdOpened(this.adapter);
    }

    @Override
    public final void onRewardedVideoStarted() {
        AbstractAdViewAdapter.zza(this.adapter).onVideoStarted(this.adapter);
    }
}

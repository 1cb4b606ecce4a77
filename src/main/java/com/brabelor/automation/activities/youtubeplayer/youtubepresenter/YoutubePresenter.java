/*
 * Hands the shared YoutubeEntity from the EntityContainer singleton to the view, or tells the view
 * to finish when none has been stored; it keeps no other state.
 */
package com.brabelor.automation.activities.youtubeplayer.youtubepresenter;

import com.brabelor.automation.activities.youtubeplayer.youtubeview.YoutubeView;
import com.brabelor.automation.basecontainer.EntityContainer;

public class YoutubePresenter {

    public YoutubeView youtubeView;
    public EntityContainer entityContainer = EntityContainer.getInstance();


    public YoutubePresenter(YoutubeView youtubeView) {
        this.youtubeView = youtubeView;

    }

    public void initYoutubeEntity() {
        if (entityContainer.getYoutubeEntity() != null) {
            youtubeView.getYoutubeEntity(entityContainer.getYoutubeEntity());
        } else {
            youtubeView.finishActivity();
        }
    }
}

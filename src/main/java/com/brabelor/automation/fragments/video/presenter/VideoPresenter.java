/*
 * Passes the shared VideoEntity from the EntityContainer singleton to the view, or tells the view
 * to finish its activity when no entity is stored.
 */
package com.brabelor.automation.fragments.video.presenter;

import com.brabelor.automation.basecontainer.EntityContainer;
import com.brabelor.automation.fragments.video.view.FragmentVideoView;

public class VideoPresenter {

    public FragmentVideoView fragmentVideoView;

    public EntityContainer entityContainer = EntityContainer.getInstance();


    public VideoPresenter(FragmentVideoView fragmentVideoView) {
        this.fragmentVideoView = fragmentVideoView;
    }

    public void initVideoFragmentEntity() {
        if (this.entityContainer.getVideoEntity() != null) {
            this.fragmentVideoView.getVideoEntity(this.entityContainer.getVideoEntity());
        } else {
            // With no entity the view has no layout or view ids to build its screen from.
            this.fragmentVideoView.finishActivity();
        }
    }

}

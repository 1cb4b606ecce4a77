package com.brabelor.automation.listeners;

/**
 * Tells the list shown in the base activity which song is now playing.
 */
public interface HighlightListener {

    void highlightOnListItem(int position);
}

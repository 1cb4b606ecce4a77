/*
 * Wraps a PopupWindow anchored to a view. It shows the window either beside the anchor, with an
 * animation chosen by which way it fits on screen, or as a plain drop-down. The constructor
 * installs an outside-touch interceptor that dismisses the window and a dismiss listener that
 * calls DownloadManager.showMainView. It then runs the overridable onCreate hook. Content must be
 * set through setContentView before any show method, or preShow throws. preShow then sizes the
 * window from the modified dimensions in DMConstants. dismiss() and showLikePopDownMenu() keep
 * DownloadManager.isDialogVisible in step.
 */
package com.brabelor.dm;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class DropDownWindow {
    
    public final View anchor;
    public final PopupWindow window;
    public final WindowManager windowManager;
    public View root;
    public String strTitle;
    public int iHeight;

    public List<String> listData;
    public String strHints[];
    public ArrayList<List<String>> SearchList;
    public int iSearchListNumber;
	 public DropDownWindow(View anchor, int id, View contentView) {
	        this.anchor = anchor;
	        this.window = new PopupWindow(anchor.getContext());
	        iHeight = 200;
	        window.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
	            // ACTION_OUTSIDE events reach this interceptor only after preShow turns on outside
	            // touches.
	            if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
	            	window.dismiss();
	                return true;
	            }
	            return false;
	        	}
			});
	        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
	            public void onDismiss() {
	            	DownloadManager.showMainView();
	            }
	        });
	        windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
	        // onCreate runs inside the base constructor, before any subclass field initializers.
	        // An override must not rely on its own fields.
	        onCreate(id,contentView);
	    }

	    public void onCreate(int id,View view) {}

	    public void onShow() {}

	    private void preShow() {
	        // An already-showing window keeps its size and content, but the calling show method
	        // still continues.
	        if(window.isShowing()){
	        	return;
	        }
	        else if (root == null) {
	            throw new IllegalStateException("setContentView was not called with a view to display.");
	        }
	        
	        window.setWidth(DMConstants.iModifiedDeviceWidth);
	    	window.setHeight(DMConstants.iModifiedDeviceHeight);
	        window.setTouchable(true);
	        window.setFocusable(true);
	        window.setOutsideTouchable(true);
	        window.setContentView(root);
	    }

	    public void dismiss() {
	        window.dismiss();
	        // Only this method clears the flag. A dismissal by outside touch calls the PopupWindow
	        // directly and leaves the flag as it was.
	        DownloadManager.isDialogVisible = false;
	      }

	    public boolean isShowing() {
	        return window.isShowing();
	    }

	    public void setAnimationToWindow(){

	    	int[] location = new int[2];
	        anchor.getLocationOnScreen(location);
	        
	        int iActualAnchorX  = location[0]; // X-coordinate of anchor at Top Left corner
	        int iActualAnchorY  = location[1]; // Y-coordinate of anchor at Top Left corner
	        
	        int iActualViewX =  iActualAnchorX + DMConstants.iModifiedDeviceWidth; // X-coordinate of popupwindow's right edge
	        int iActualViewY =  iActualAnchorY + DMConstants.iModifiedDeviceHeight; // Y-coordinate of popupwindow's bottom edge
	        
	        // The popup opens to the right and below when both fit, and flips each axis
	        // independently otherwise. For example, with a 1080x1920 screen, a 600x800 popup and
	        // the anchor at (700, 300): the right edge 1300 does not fit and the bottom 1100 does.
	        // The result is top-down right-left, shown at x 100, just under the anchor.
	        if(iActualViewX < DMConstants.iDeviceWidth) {
	        	if(iActualViewY < DMConstants.iDeviceHeight) {
	        		// Top-Down Left-Right Style
	        		window.setAnimationStyle(R.style.Animations_TDLR); 
	        		window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],location[1]+anchor.getHeight());
	        	}
	        	else {
	        		// Down-Top Left-Right Style
	        		window.setAnimationStyle(R.style.Animations_DTLR); 
	        		// Opening upward places the popup's bottom edge at the anchor's top.
	        		window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],location[1]-DMConstants.iModifiedDeviceHeight);
	        	}
	        }
	        else if(iActualViewY < DMConstants.iDeviceHeight) {
	        	// Top-Down Right-Left Style
	        	window.setAnimationStyle(R.style.Animations_TDRL); 
	        	window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]-DMConstants.iModifiedDeviceWidth,location[1]+anchor.getHeight());
	        }
	        else {
	        	// Down-Top Right-Left Style
	        	window.setAnimationStyle(R.style.Animations_DTRL); 
	        	window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]-DMConstants.iModifiedDeviceWidth,location[1]-DMConstants.iModifiedDeviceHeight);
	        } 
	    }
	    
	    public void setContentView(View root) {
	    	// Keeping the view here is what lets preShow confirm that content was set.
	    	this.root = root;
	        window.setContentView(root);
	    }
	    
	   
	    /**
	     * Replacing the listener also removes the constructor's call to
	     * DownloadManager.showMainView on dismiss.
	     */
	    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
	        window.setOnDismissListener(listener);
	    }
	    
	    public void showLikePopDownMenu() {
	        preShow();
	        setAnimationToWindow();
	        DownloadManager.isDialogVisible = true;
	    }

	    public void showLikeQuickAction() {
	        // Delegates with zero offsets.
	        showLikeQuickAction(0, 0);
	    }
	    
	    public void showLikeQuickAction(int xOffset, int yOffset) {

	    	preShow();

	        int[] location = new int[2];
	        anchor.getLocationOnScreen(location);
	        
	        Rect anchorRect = new Rect(location[0], location[1], location[0]
	                + anchor.getWidth(), location[1] + anchor.getHeight());
	        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        int rootWidth = root.getMeasuredWidth();
	        int rootHeight = root.getMeasuredHeight();
	        int screenWidth = windowManager.getDefaultDisplay().getWidth();
	        int screenHeight = windowManager.getDefaultDisplay().getHeight();
	        int xPos = (screenWidth - rootWidth) / 2;
	        int yPos = anchorRect.top - rootHeight;
	
	        if (rootHeight > anchorRect.top) {
	            yPos = anchorRect.bottom;
	        }
	        // Acts as a toggle: a hidden window is shown just below the anchor's left edge, and a
	        // window that is already showing is dismissed.
	        synchronized(this) {
	            if(!window.isShowing()){
	                window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
	            } else {
	                window.dismiss();
	            }
	        }
	    }

	    public void setContentView(int layoutResID) {
	        LayoutInflater inflater =
	                (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        // Inflating with no parent means the layout's root layout parameters are not applied.
	        setContentView(inflater.inflate(layoutResID, null));
	    }

	    public void showLikePopDownMenu(int xOffset, int yOffset) {
    	
	        preShow();

	        // This overload places the window under the anchor shifted by the offsets. It uses no
	        // custom animation and does not set DownloadManager.isDialogVisible.
	        window.showAsDropDown(anchor, xOffset, yOffset);
	    }
}

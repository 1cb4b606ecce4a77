package com.brabelor.code.activities.shayari.shayariview;

/**
 * One row of the shayari list, filled by ShayariPresenter.
 */
public interface IShayariItemView
{
	void setShayariArtist(String shayariArtist);

	void setShayariTitle(String shayariTitle);
}

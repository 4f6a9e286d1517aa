/*
 * Contract for form rows that mark required fields with a star and add divider lines above or
 * below.
 */
package com.quanotor.imerchants.base.widgets;

public interface ICommon {
    boolean isMustFillIn();

    void setMustFillIn(boolean mustFillIn);

    void setStarVisibility(int star);

    void addTopLine();

    void addTopLine(int height, int color);

    void addBottomLine();

    void addBottomLine(int height, int color);
}

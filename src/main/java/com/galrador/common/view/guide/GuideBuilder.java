/*
 * Sets up a guide over a screen: the view it points at, how dark the cover is (alpha 0 to 255),
 * the rounding of the hole cut around the view (pixels), whether the cover also lies over the view,
 * and the highlights drawn on it; createGuide gives the guide to show.
 */
package com.galrador.common.view.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import component.GuideHighlight;

public class GuideBuilder {
    View targetView;
    int alpha = 150;
    int cornerRadius;
    boolean overlayTarget;
    final List<GuideHighlight> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder addComponent(GuideHighlight component) {
        components.add(component);
        return this;
    }

    public GuideController createGuide() {
        return new GuideController(this);
    }
}

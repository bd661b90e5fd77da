/*
 * Fragment base class that skips its transition animations once disableAnimation has been called.
 */
package com.pelvitia.garmin.podcasts.view;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public abstract class BaseEpisodeFragment extends Fragment implements AnimationDisabler {
    /**
     * This is never reset to false, so disabling lasts for the life of the fragment instance.
     */
    private boolean animationDisabled;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (animationDisabled) {
            // A zero-length animation makes the transition finish at once instead of falling back
            // to the default.
            Animation animation = new ZeroDurationAnimation();
            animation.setDuration(0L);
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void disableAnimation() {
        animationDisabled = true;
    }
}

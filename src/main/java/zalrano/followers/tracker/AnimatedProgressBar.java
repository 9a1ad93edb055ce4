/*
 * Animates progress changes instead of jumping. setProgress runs one reusable 150 ms linear
 * ValueAnimator from the current value to the target, and each frame this view receives is applied
 * through the base ProgressBar and then redrawn.
 */
package zalrano.followers.tracker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

public class AnimatedProgressBar extends ProgressBar implements ValueAnimator.AnimatorUpdateListener {

    private ValueAnimator animator;

    public AnimatedProgressBar(Context context) {
        super(context);
        init();
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(150);
        animator.addUpdateListener(this);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // animator is set only in init, which runs after the superclass constructor returns, so a
        // setProgress call made during construction takes this direct path.
        if (animator != null) {
            animator.setIntValues(getProgress(), progress);
            animator.start();
        } else {
            super.setProgress(progress);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Calls the superclass method so each frame is applied directly; the overridden
        // setProgress would restart the animation.
        super.setProgress((int) animator.getAnimatedValue());
        postInvalidate();
    }
}

package unnamed;

import android.animation.ValueAnimator;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Implementación para actualizar el progreso en el CircularProgressBar
 * y la rotación una vez que el Objeto Animator cambia sus valores
 */
public class CircularProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressBar bar;

    public CircularProgressAnimatorListener(CircularProgressBar base) {
        this.bar = base;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float value = (Float) animation.getAnimatedValue();
        CircularProgressBar.a(bar, value, true);
        if (CircularProgressBar.a(bar)) {
            // The percentage is turned into degrees, so 25 gives 90. Starting from 270, that
            // yields 360 or 180 depending on CircularProgressBar.b.
            float angle = (value * 360f) / 100f;
            CircularProgressBar.a(bar, CircularProgressBar.b(bar) ? (270f + angle) : (270f - angle));
        }
    }
}

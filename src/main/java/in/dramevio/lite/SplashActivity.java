/*
 * Shows a splash screen whose progress bar fills from 0 to 100 over three seconds, then opens
 * MainActivity and finishes itself so back does not return here. The animator and the delayed post
 * both use 3000 ms, so the bar is full just as the switch happens. onDestroy removes the pending
 * post, so a splash closed early does not open MainActivity afterwards.
 */
package in.dramevio.lite;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    public static SplashActivity instance;
    private ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // Initialize ProgressBar
        progressBar = findViewById(R.id.progressBar);

        // Animate progress to 100%
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        animator.setDuration(3000); // animation duration in ms
        animator.start();

        // After 3 sec, go to MainActivity
        handler.postDelayed(() -> {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish(); // close SplashActivity
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }
}

/*
 * Each category button, on a tap, stores its own label in Constants.MehndiType and starts
 * Display_Activity with that category's drawable ids under "imglist" and its index under
 * "position". The designs and buttons arrays are matched by index, so button i always sends row i.
 */
package bridal.mehndi.designs.mehendidesignes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import bridal.mehndi.designs.mehendidesignes.helper.Constants;

/**
 * Launcher screen: one button per design category. A tap opens that category's grid.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Row i holds the designs behind buttons[i], so both arrays must keep the same length and
     * order.
     */
    public static final int[][] designs = {
            {R.drawable.bridal1, R.drawable.bridal2, R.drawable.bridal3},
            {R.drawable.arabic1, R.drawable.arabic2, R.drawable.arabic3}};
    public static final int[] buttons = {R.id.bridal, R.id.arabic};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (int i = 0; i < buttons.length; i++) {
            // A final copy per pass, because the listener cannot capture the changing loop
            // variable and must send its own row.
            final int position = i;
            final Button button = findViewById(buttons[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constants.MehndiType = button.getText().toString();
                    Intent intent = new Intent(MainActivity.this, Display_Activity.class);
                    intent.putExtra("imglist", designs[position]);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }
}

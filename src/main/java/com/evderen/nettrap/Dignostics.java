/*
 * Walks the operator through a sensor diagnostic whose stage lives in item_count: 0 rpm, 1
 * shearbolt, 2 limit_check, 3 count, 4 door and 5 exit. Every advance goes through check(), which
 * calls showinstruction() to mark the stage's progress image, play its instruction animation, and
 * set the main button's label or swap that button for a yes/no pair. Clicks on the main button,
 * the yes/no pair or the door dialog query the matching home sensor method, play a success or
 * failure animation, and increment item_count. UI changes are posted with runOnUiThread. The
 * static flags on home are cleared whenever the screen is left.
 */
package com.evderen.nettrap;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Dignostics extends AppCompatActivity {
    public Button button_cancel;
    public ConstraintLayout confirm_butt;
    public Button count;
    public Button door;
    public Bundle extras;
    public Button limit_check;
    public LottieAnimationView lottie_0;
    public LottieAnimationView lottie_1;
    public LottieAnimationView lottie_2;
    public LottieAnimationView lottie_3;
    public LottieAnimationView lottie_4;
    public Button no;
    public ConstraintLayout popups;
    public ImageView prog_0;
    public ImageView prog_1;
    public ImageView prog_2;
    public ImageView prog_3;
    public ImageView prog_4;
    public Button rpm;
    public Button shearbolt;
    public LottieAnimationView status_animation;
    public Button yes;
    public Boolean SENSOR_ACTIVE = Boolean.FALSE;
    /**
     * This is the single proceed button. Its label and click handler drive stages 0, 2, 3 and 4
     * and the final exit.
     */
    public Button check = null;
    public List<Button> buttons = new ArrayList();
    public List<Button> Sensor_Buttons = new ArrayList();
    /**
     * Keys follow the order used in onCreate, not the stage order: stage 1 uses shearbolt, while
     * key 1 holds door.
     */
    public HashMap<Integer, Button> map = new HashMap<>();
    /**
     * Holds the current stage. Every yes or no click, main-button click and dialog confirm
     * increments it before passing it to check().
     */
    public int item_count = 0;

    /**
     * Plays the failure animation for 0 or the success animation for 1, once and without looping,
     * on the given result view. Any other value leaves the view unchanged.
     */
    private void button_ui_set(final LottieAnimationView lottieAnimationView, final int i2) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (i2 == 0) {
                    lottieAnimationView.setAnimation(R.raw.failure);
                    lottieAnimationView.loop(false);
                    lottieAnimationView.playAnimation();
                } else if (i2 == 1) {
                    lottieAnimationView.setAnimation(R.raw.success);
                    lottieAnimationView.loop(false);
                    lottieAnimationView.playAnimation();
                }
            }
        });
    }

    private void change_button_text(final String str) {
        runOnUiThread(new Runnable() {
            public void run() {
                Dignostics.this.check.setText(str);
            }
        });
    }

    /**
     * i2 is a raw animation resource id, not a stage number.
     */
    private void change_status_text(final int i2) {
        runOnUiThread(new Runnable() {
            public void run() {
                Dignostics.this.status_animation.setAnimation(i2);
                Dignostics.this.status_animation.playAnimation();
            }
        });
    }

    /**
     * Resets the static result flags kept on home, so this run's results do not carry over. It is
     * called from the back arrow, the back key and the exit stage.
     */
    private void clearall() {
        home.door_bool = false;
        home.RPM_bool = false;
        home.count_bool = false;
        home.shear_bolt_bool = false;
        home.bale_full_bool = false;
    }

    /**
     * Hides and disables the proceed button (4 is INVISIBLE) and shows the yes/no layout (0 is
     * VISIBLE), which is how stage 1 asks the operator.
     */
    private void show_confirm_buttons() {
        runOnUiThread(new Runnable() {
            public void run() {
                Dignostics.this.check.setVisibility(4);
                Dignostics.this.check.setEnabled(false);
                Dignostics.this.confirm_butt.setVisibility(0);
            }
        });
    }

    /**
     * Door stage dialog with a transparent window background; it cannot be dismissed by touching
     * outside it.
     */
    private void show_pop_up() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.door_dignostics_warning_popup, null);
        final Button button = (Button) inflate.findViewById(R.id.buttnyes);
        final Button button2 = (Button) inflate.findViewById(R.id.buttnno);
        builder.setView(inflate);
        final AlertDialog create = builder.create();
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        create.show();
        create.setCanceledOnTouchOutside(false);
        // "No" closes the dialog, marks the door progress and passes 'B' to the socket writer. The
        // proceed button, now labelled Finish, is left to run the door test.
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                create.cancel();
                show_progress(prog_4, door, true);
                wificonnect.socket_connection.datawrite('B');
            }
        });
        // "Yes" goes straight to stage 5. The door sensor is then never read, and neither 'B' nor
        // 'C' is sent.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                create.cancel();
                check(++item_count);
            }
        });
    }

    /**
     * Every caller passes z2 as true. The button is recolored to mark its sensor as reached.
     */
    private void show_progress(final ImageView imageView, final Button button, final boolean z2) {
        runOnUiThread(new Runnable() {
            public void run() {
                imageView.setVisibility(!z2 ? View.INVISIBLE : View.VISIBLE);
                button.setTextColor(Dignostics.this.getApplicationContext().getResources().getColor(R.color.background));
            }
        });
    }

    // Shows the instruction for diagnostic step 0..5
    private void showinstruction(int i2) {
        // The instruction panel is made visible on every call, even for a stage number with no
        // case.
        this.popups.setVisibility(0);
        System.out.println("case" + i2);
        if (i2 != 0) {
            if (i2 == 1) {
                show_progress(this.prog_1, this.shearbolt, true);
                change_status_text(R.raw.curved);
                show_confirm_buttons();
                return;
            } else if (i2 != 2) {
                if (i2 == 3) {
                    show_progress(this.prog_3, this.count, true);
                    // When toggle_status is 1, the operator is shown an animation and must press
                    // Next. Otherwise the click is simulated: its handler reads the count sensor
                    // and calls check(4) before this method returns.
                    if (home.toggle_status != 1) {
                        this.check.callOnClick();
                        // The click has already shown step 4 and its button.
                        return;
                    } else {
                        change_status_text(R.raw.press_control);
                    }
                } else if (i2 == 4) {
                    // The dialog opens before the animation and the Finish label are set. Its
                    // buttons decide whether stage 4 tests the door or jumps to stage 5.
                    show_pop_up();
                    System.out.println("instrucion 4");
                    change_status_text(R.raw.curved_door);
                    change_button_text("Finish");
                    return;
                } else if (i2 != 5) {
                    return;
                } else {
                    change_status_text(R.raw.diagnose);
                    change_button_text("Exit");
                    return;
                }
            } else {
                show_progress(this.prog_2, this.limit_check, true);
                change_status_text(R.raw.full_diag);
            }
        } else {
            show_progress(this.prog_0, this.rpm, true);
            change_status_text(R.raw.pto_shaft);
        }
        // Steps 0, 2 and 3 (waiting for the control) fall through to here; the others return
        // earlier with their own buttons.
        change_button_text("Next");
    }

    public void back_fn(View view) {
        clearall();
        finish();
    }

    /**
     * Removes the button under key i2 and returns the same shared map instance, so every holder of
     * the map sees the removal.
     */
    public HashMap<Integer, Button> changebuttons(int i2) {
        this.map.remove(Integer.valueOf(i2));
        return this.map;
    }

    public void check(int i2) {
        System.out.println("check_item_no" + i2);
        // Only i2 == 2 passes this test. It hides the yes/no pair used at stage 1 (8 is GONE) and
        // brings back the enabled proceed button.
        if (i2 != 4 && i2 == 2) {
            this.confirm_butt.setVisibility(8);
            this.check.setVisibility(0);
            this.check.setEnabled(true);
        }
        showinstruction(i2);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // The default back handling closes the activity first, and the flags are cleared after
        // that.
        super.onBackPressed();
        clearall();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dignostics);
        this.rpm = (Button) findViewById(R.id.rpn_sen);
        this.door = (Button) findViewById(R.id.door_sen);
        this.count = (Button) findViewById(R.id.count_sen);
        this.shearbolt = (Button) findViewById(R.id.shear_bolt_sen);
        this.popups = (ConstraintLayout) findViewById(R.id.popup_layout);
        this.button_cancel = (Button) findViewById(R.id.button_cancel);
        this.check = (Button) findViewById(R.id.button_proceed);
        this.status_animation = (LottieAnimationView) findViewById(R.id.instruction_view);
        this.confirm_butt = (ConstraintLayout) findViewById(R.id.confirm_buttons);
        this.limit_check = (Button) findViewById(R.id.limit_sen);
        this.yes = (Button) findViewById(R.id.button);
        this.no = (Button) findViewById(R.id.button2);
        this.prog_0 = (ImageView) findViewById(R.id.progress_0);
        this.prog_1 = (ImageView) findViewById(R.id.progress_1);
        this.prog_2 = (ImageView) findViewById(R.id.progress_2);
        this.prog_3 = (ImageView) findViewById(R.id.progress_3);
        this.prog_4 = (ImageView) findViewById(R.id.progress_4);
        this.lottie_0 = (LottieAnimationView) findViewById(R.id.lottie_0);
        this.lottie_1 = (LottieAnimationView) findViewById(R.id.lottie_1);
        this.lottie_2 = (LottieAnimationView) findViewById(R.id.lottie_2);
        this.lottie_3 = (LottieAnimationView) findViewById(R.id.lottie_3);
        this.lottie_4 = (LottieAnimationView) findViewById(R.id.lottie_4);
        // This instance is used only to call its sensor query methods from the click handlers
        // below.
        final home homeInstance = new home();
        this.extras = getIntent().getExtras();
        this.Sensor_Buttons.add(this.rpm);
        this.Sensor_Buttons.add(this.door);
        this.Sensor_Buttons.add(this.count);
        this.Sensor_Buttons.add(this.shearbolt);
        this.Sensor_Buttons.add(this.limit_check);
        this.map.put(0, this.rpm);
        this.map.put(1, this.door);
        this.map.put(2, this.count);
        this.map.put(3, this.shearbolt);
        this.map.put(4, this.limit_check);
        // Shows stage 0 right away, so the screen opens with the rpm step marked and the label set
        // to Next.
        check(this.item_count);
        // Registers through home's static method. A true status calls finishAffinity, which closes
        // this activity and those below it in the task.
        home.connectionListner(new ConnectionStatus() {
            @Override
            public void connectionlost(boolean status) {
                if (status) {
                    Dignostics.this.finishAffinity();
                }
            }
        });
        // Only stage 1 is judged here. "Yes" counts as success when sensor_shearbolt() returns
        // true, and the no handler inverts this: a true sensor with "no" plays failure. Both
        // handlers then advance to stage 2.
        this.yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Dignostics.this.item_count == 1) {
                    if (homeInstance.sensor_shearbolt()) {
                        button_ui_set(lottie_1, 1);
                    } else {
                        button_ui_set(lottie_1, 0);
                    }
                }
                check(++item_count);
            }
        });
        this.no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Dignostics.this.item_count == 1) {
                    if (homeInstance.sensor_shearbolt()) {
                        button_ui_set(lottie_1, 0);
                    } else {
                        button_ui_set(lottie_1, 1);
                    }
                }
                check(++item_count);
            }
        });
        // Tests the sensor for the current stage and plays its result: 0 reads rpm, 2 full bale, 3
        // count, and 4 door, which then also sends 'C'. Stage 1 uses the yes/no pair, and stage 5
        // has no test.
        this.check.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int i2 = Dignostics.this.item_count;
                if (i2 == 0) {
                    System.out.println("item_count");
                    if (homeInstance.sensorcheck_rpm()) {
                        button_ui_set(lottie_0, 1);
                    } else {
                        button_ui_set(lottie_0, 0);
                    }
                } else if (i2 != 2) {
                    if (i2 == 3) {
                        if (homeInstance.sensor_count()) {
                            button_ui_set(lottie_3, 1);
                        } else {
                            button_ui_set(lottie_3, 0);
                        }
                    } else if (i2 == 4) {
                        if (homeInstance.sensor_door()) {
                            button_ui_set(lottie_4, 1);
                        } else {
                            button_ui_set(lottie_4, 0);
                        }
                        wificonnect.socket_connection.datawrite('C');
                    }
                } else if (homeInstance.sensor_full_bale_check()) {
                    button_ui_set(lottie_2, 1);
                } else {
                    button_ui_set(lottie_2, 0);
                }
                // At stage 5 (the Exit label) the flags are cleared and finish is requested. The
                // lines below still run and move item_count to 6; showinstruction(6) only makes
                // the panel visible and returns.
                if (item_count == 5) {
                    clearall();
                    Dignostics.this.finish();
                }
                System.out.println("itemclicked" + Dignostics.this.item_count);
                check(++item_count);
                System.out.println("itemclicked" + Dignostics.this.item_count);
            }
        });
        // Resets the background of every button in the buttons list and empties the list. It hides
        // the instruction panel and restores the proceed button in place of the yes/no pair.
        // item_count is not changed.
        this.button_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                for (Button button : Dignostics.this.buttons) {
                    button.setBackgroundResource(R.drawable.reset_button_shape);
                }
                Dignostics.this.popups.setVisibility(8);
                Dignostics.this.SENSOR_ACTIVE = false;
                Dignostics.this.buttons.clear();
                Dignostics.this.check.setVisibility(0);
                Dignostics.this.check.setEnabled(true);
                Dignostics.this.confirm_butt.setVisibility(8);
            }
        });
    }
}

/*
 * Lists the two camera shutter sound choices, Default (id 1) and Mute (id 2), and marks the one
 * whose id equals the setting saved in Profile. initData builds the list, hands the saved value to
 * the adapter and attaches it; the adapter binds each row from the activity's soundList and gives
 * every row a CameraSoundSelectListener holding the adapter and that choice.
 */
package com.solletor.scanner.ui.mine;

import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.data.CameraSound;
import com.solletor.scanner.data.Profile;

import app.base.BaseActivity;
import app.ui.mine.sound.CameraSoundSelectListener;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class CameraSoundActivity extends BaseActivity {
    public ImageView backButton;
    public TextView leftText;
    public RecyclerView recyclerView;
    public TextView titleText;
    public LinearLayout topLayout;
    public View dividerView;
    public int soundSetting;
    /**
     * Filled once in initData; the adapter reads it by position, so its order is the on-screen
     * order.
     */
    public List<CameraSound> soundList = new ArrayList();

    public SoundAdapter soundAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_sound;
    }

    @Override
    public void initView() {
        this.backButton = (ImageView) findViewById(R.id.back);
        this.dividerView = findViewById(R.id.divider);
        this.leftText = (TextView) findViewById(R.id.left_txt);
        this.recyclerView = (RecyclerView) findViewById(R.id.list);
        this.titleText = (TextView) findViewById(R.id.title);
        this.topLayout = (LinearLayout) findViewById(R.id.top);
    }

    @Override
    public void initData() {
        this.soundSetting = Profile.get(this).soundSetting();
        CameraSound cameraSound = new CameraSound(1, getString(R.string.Default));
        CameraSound cameraSound2 = new CameraSound(2, getString(R.string.Mute));
        this.soundList.add(cameraSound);
        this.soundList.add(cameraSound2);
        this.soundAdapter = new SoundAdapter();
        // Set before the adapter is attached so the first bind already highlights the saved
        // choice; for example a setting of 2 marks the Mute row.
        this.soundAdapter.selectedSetting = this.soundSetting;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.soundAdapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // Static accessors for the base activity reference
    public static BaseActivity getHostActivity(CameraSoundActivity soundActivity) {
        // Supplies the inflation context for adapter rows; the second accessor returns the same
        // field.
        return soundActivity.activity;
    }

    public static BaseActivity getSelectHostActivity(CameraSoundActivity soundActivity) {
        return soundActivity.activity;
    }

    @Override
    public void handleMessage2(Message message) {
    }


    public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.SoundViewHolder> {
        /**
         * Id of the row to highlight; a value matching neither 1 nor 2 leaves every row unmarked.
         */
        public int selectedSetting;
        public final CameraSoundActivity outer = CameraSoundActivity.this;

        @Override
        public SoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SoundViewHolder(LayoutInflater.from(CameraSoundActivity.getHostActivity(CameraSoundActivity.this))
                    .inflate(R.layout.item_language, parent, false));
        }


        @Override
        public void onBindViewHolder(SoundViewHolder sound, int position) {
            SoundViewHolder soundViewHolder = sound;
            CameraSound cameraSound = soundList.get(position);
            // Row ids are compared with the setting, not row positions, so the list order may
            // change without breaking the highlight.
            if (cameraSound.getId() == selectedSetting) {
                soundViewHolder.settingName.setTextColor(Color.parseColor("#25c4a4"));
                soundViewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                soundViewHolder.settingName.setTextColor(Color.parseColor("#222222"));
                // INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned
                // whether or not the row is selected.
                soundViewHolder.checkIcon.setVisibility(View.INVISIBLE);
            }
            soundViewHolder.settingName.setText(cameraSound.getSettingName());
            // Each bind attaches a fresh listener for that row's choice, so recycled rows never
            // act on a choice they no longer show.
            soundViewHolder.itemView.setOnClickListener(new CameraSoundSelectListener(this, cameraSound));
        }

        @Override
        public int getItemCount() {
            // Always 2 after initData, since no other code shown changes soundList.
            return soundList.size();
        }

        public class SoundViewHolder extends RecyclerView.ViewHolder {
            public final ImageView checkIcon;

            public final TextView settingName;

            public SoundViewHolder(View view) {
                super(view);
                this.settingName = (TextView) view.findViewById(R.id.language);
                this.checkIcon = (ImageView) view.findViewById(R.id.selected);
            }
        }
    }
}

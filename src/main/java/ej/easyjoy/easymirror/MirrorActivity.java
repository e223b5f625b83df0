package ej.easyjoy.easymirror;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import ej.easyjoy.easymirror.adapter.FrameAdapter;
import ej.easyjoy.easymirror.cn.R;
import ej.easyjoy.easymirror.frame.FrameCycler;
import ej.easyjoy.easymirror.view.MirrorFrameLayout;
import ej.easyjoy.easymirror.view.MirrorOne;

import java.util.Arrays;

/**
 * The mirror: the front camera inside a frame layout that draws the saved frame, with a list of
 * frames below it. Picking a frame draws it and keeps it for the next start.
 */
public class MirrorActivity extends BaseActivity {

    private FrameCycler frameCycler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);

        MirrorFrameLayout mirrorLayout = findViewById(R.id.mirror_layout);
        mirrorLayout.addView(new MirrorOne(this));
        frameCycler = new FrameCycler(this, mirrorLayout);
        frameCycler.setIndex(frameCycler.getIndex());

        // Thumbnail i is frame state i + 1; state 0 is no frame.
        final FrameAdapter adapter = new FrameAdapter(this, Arrays.asList(R.mipmap.frame_1,
                R.mipmap.frame_2, R.mipmap.frame_3, R.mipmap.frame_4, R.mipmap.frame_5,
                R.mipmap.frame_6, R.mipmap.frame_7, R.mipmap.frame_8, R.mipmap.frame_9,
                R.mipmap.frame_10, R.mipmap.frame_11, R.mipmap.frame_12, R.mipmap.frame_13));
        adapter.setListener(new FrameAdapter.FrameSelectListener() {
            @Override
            public void onFrameSelected(int frameId, int index) {
                frameCycler.setIndex(index + 1);
                adapter.setSelectedIndex(index);
            }
        });
        RecyclerView frameList = findViewById(R.id.frame_list);
        frameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameList.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        frameCycler.save();
    }
}

/*
 * Robolectric tests of the three adapters. The two list adapters are bound into a RecyclerView
 * that is measured and laid out by hand, and their row clicks are recorded as id@index strings.
 * The pager adapter is driven directly through instantiateItem and destroyItem.
 */
package ej.easyjoy.easymirror.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ej.easyjoy.easymirror.cn.R;
import ej.easyjoy.easymirror.menu.MenuItem;
import ej.easyjoy.easymirror.utils.MirrorUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();
    private final FrameAdapter.FrameSelectListener listener = new FrameAdapter.FrameSelectListener() {
        @Override
        public void onFrameSelected(int frameId, int index) {
            clicks.add(frameId + "@" + index);
        }
    };

    /**
     * The explicit 480 by 2000 measure and layout create the rows as children at once, without
     * waiting for a layout pass.
     */
    private RecyclerView list(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void frameRowsShowScreenShapedThumbnailsAndReportTheirFrame() {
        FrameAdapter adapter = new FrameAdapter(activity, Arrays.asList(R.mipmap.frame_1, R.mipmap.frame_2));
        RecyclerView list = list(adapter);
        // The listener is set after the rows are bound and clicks still reach it, so the adapter
        // reads it when a click happens.
        adapter.setListener(listener);
        ImageView thumbnail = (ImageView) list.getChildAt(1).findViewById(R.id.frame_item_image);
        assertEquals(R.mipmap.frame_2, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        int width = MirrorUtils.getScreenWidth(activity);
        assertEquals(width / 4, thumbnail.getLayoutParams().width);
        // Thumbnails are a quarter of the screen width and keep the screen's shape. A 480 by 800
        // screen gives 120 wide and 800*120/480 = 200 high, with the multiplication done before
        // the division.
        assertEquals(MirrorUtils.getScreenHeight(activity) * (width / 4) / width, thumbnail.getLayoutParams().height);

        list.getChildAt(1).performClick();
        // The click reports the frame's resource id together with its position.
        assertEquals("[" + R.mipmap.frame_2 + "@1]", clicks.toString());
    }

    @Test
    public void menuRowsShowIconAndNameAndReportTheIcon() {
        MenuItem exit = new MenuItem();
        exit.iconId = R.mipmap.exit;
        exit.name = "Exit";
        FunAdapter adapter = new FunAdapter(activity, Arrays.asList(exit));
        RecyclerView list = list(adapter);
        View row = list.getChildAt(0);
        assertEquals("Exit", ((TextView) row.findViewById(R.id.fun_name)).getText().toString());
        assertEquals(R.mipmap.exit, shadowOf(((ImageView) row.findViewById(R.id.fun_item_image)).getDrawable()).getCreatedFromResId());

        // With no listener set yet, a click records nothing and does not throw.
        row.performClick();
        adapter.setFrameListener(listener);
        row.performClick();
        // The single entry shows that only the click made after setFrameListener was reported,
        // with the icon id at position 0.
        assertEquals("[" + R.mipmap.exit + "@0]", clicks.toString());
    }

    @Test
    public void pagerShowsTheGivenViewsAsPages() {
        List<View> pages = Arrays.asList(new View(activity), new View(activity));
        ViewPager pager = new ViewPager(activity);
        ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
        pager.setAdapter(adapter);
        assertEquals(2, adapter.getCount());
        // instantiateItem returns the page's own view and adds it to the pager.
        assertSame(pages.get(1), adapter.instantiateItem(pager, 1));
        assertSame(pager, pages.get(1).getParent());
        // destroyItem takes the page back out of the pager.
        adapter.destroyItem(pager, 1, pages.get(1));
        assertEquals(null, pages.get(1).getParent());
    }
}

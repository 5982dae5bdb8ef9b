/*
 * Robolectric tests that open the picture lists and the mnemonics page directly from a Bundle of
 * extras, then check their titles, item names and the server requests behind them. grid polls
 * through TestSupport.await until the adapter is set, cells are laid out and every attached cell's
 * picture has loaded; it then reads the names from the adapter data. requested scans the rule's
 * recorded requests for a single one that contains every given part.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivo.jiachebaodian.activity.GestureActivity;
import com.garrivo.jiachebaodian.activity.SignActivity;
import com.garrivo.jiachebaodian.activity.StudyActivity;
import com.garrivo.jiachebaodian.model.SingData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 9 (sign list), 10 (gesture list) and 14 (mnemonics). */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** SubjectFragment opens the signs with the route code as "type": 0, 1 and 3; 3 is 警告标志. */
    @Test
    public void signListShowsTheCategorysPictures() {
        Bundle extras = new Bundle();
        // Type 3 must produce a request with subject=3 and the 警告标志 title.
        extras.putInt("type", 3);
        SignActivity sign = TestSupport.launch(SignActivity.class, extras);
        assertEquals("警告标志", title(sign));
        assertEquals(Arrays.asList("注意行人", "注意儿童", "急弯路", "连续下坡"), grid(sign));
        assertTrue(requested("/yg-api/app/driving/getPictureList?", "subject=3"));
        // Both picture paths must have been fetched from the server for the cells.
        assertTrue(requested("/img/sign2.png") && requested("/img/sign1.png"));
    }

    /** SubjectFragment opens the gestures without extras; the category is 2. */
    @Test
    public void gestureListShowsTheGesturePictures() {
        GestureActivity gesture = TestSupport.launch(GestureActivity.class, null);
        assertEquals("交警手势", title(gesture));
        assertEquals(Arrays.asList("停止信号", "直行信号", "左转弯信号", "右转弯信号", "减速慢行信号"), grid(gesture));
        // Without extras, the list request still goes out, carrying subject=2.
        assertTrue(requested("/yg-api/app/driving/getPictureList?", "subject=2"));
        assertTrue(requested("/img/gesture1.png"));
    }

    /** ll_letter passes StudyActivityType 1, ll_pic 2. */
    @Test
    public void mnemonicsShowTheLetterOrTheIcons() {
        // Each pass launches a fresh StudyActivity. Type 1 must show the letter title and image,
        // and type 2 the icon ones. The image is checked through the resource id its drawable was
        // created from.
        for (int type : new int[]{1, 2}) {
            Bundle extras = new Bundle();
            extras.putInt("StudyActivityType", type);
            StudyActivity study = TestSupport.launch(StudyActivity.class, extras);
            TextView title = study.findViewById(R.id.tv_title);
            ImageView image = study.findViewById(R.id.iv);
            assertEquals(type == 1 ? "字母速记口诀" : "图标速记口诀", title.getText().toString());
            assertEquals(type == 1 ? R.mipmap.study_letter : R.mipmap.study_pic,
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(com.hfd.common.R.id.common_tv_title)).getText().toString();
    }

    /** The names the grid holds, once the list has come and the pictures of its shown cells are set. */
    private static List<String> grid(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The conditions follow the load order. There is no adapter before the list arrives and no
        // children before layout, and pictures stays false while any attached cell lacks a
        // drawable.
        TestSupport.await(() -> list.getAdapter() != null && list.getChildCount() > 0 && pictures(list));
        List<String> names = new ArrayList<>();
        for (SingData item : ((BaseQuickAdapter<SingData, ?>) list.getAdapter()).getData()) {
            names.add(item.getName());
        }
        // The first laid-out cell's label must equal the first adapter item, which ties the shown
        // view to the data.
        assertEquals(names.get(0), ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        return names;
    }

    private static boolean pictures(RecyclerView list) {
        // Only attached children are checked, so cells not laid out are not waited for.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.iv_pic)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private boolean requested(String... parts) {
        for (String request : server.requests()) {
            // True only when one request contains all the parts; parts spread over different
            // requests do not count.
            if (Arrays.stream(parts).allMatch(request::contains)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Shows a full-screen, swipeable preview of the images in the static imageModels list and lets the
 * user pick or unpick the one on screen, within a pick limit passed in the launching Intent. The
 * caller must fill imageModels (and may fill selectedPaths) before starting the activity, because
 * both are read and changed in place here and every lookup goes through imageModels. Each page
 * change updates the "n of total" title and the pick icon, while clicks on the title or icon
 * toggle the current image and keep remainingPicks, selectedPaths and the confirm button text in
 * step. On finish the selected paths and whether confirm was pressed are returned as the activity
 * result, and PreviewPagerAdapter loads each page's bitmap through AlbumBitmapCacheHelper.
 */
package com.brilerix.fxcenter.framework.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.pack.DecryptUtil;

import java.util.ArrayList;

/**
 * Photo list preview
 */
public class AlbumPreviewActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public ViewPager viewPager;
    public TextView titleView;
    public ImageView pickIcon;
    public PreviewPagerAdapter pagerAdapter;
    public Button confirmButton;

    /**
     * Static so the caller can hand over the model list without putting it in the Intent; each
     * item's isPicked flag is the source of truth for the pick icon.
     */
    public static ArrayList<SingleImageModel> imageModels;
    public static final String EXTRA_DATA = DecryptUtil.decode(new byte[]{},
            new byte[]{});
    public final static String EXTRA_ALL_PICK_DATA = DecryptUtil.decode(new byte[]{},
            new byte[]{});
    public final static String EXTRA_CURRENT_PIC = DecryptUtil.decode(new byte[]{},
            new byte[]{});
    public final static String EXTRA_LAST_PIC = DecryptUtil.decode(new byte[]{},
            new byte[]{});
    public final static String EXTRA_TOTAL_PIC = DecryptUtil.decode(new byte[]{},
            new byte[]{});
    /**
     * Index of the page on screen; onClick acts on this index, so onPageSelected must keep it
     * current.
     */
    public int currentIndex;
    public int remainingPicks;
    public int totalPicks;

    /**
     * Static so the caller can see the same list, and it is also sent back in the result Intent;
     * it holds paths in the order they were picked.
     */
    public static ArrayList<String> selectedPaths;
    public boolean confirmed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{},
                new byte[]{}), this));
        initFindView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the shared lists when the activity is really ending, so a recreation such as
        // a rotation keeps the current selection.
        if (isFinishing()) {
            selectedPaths = null;
            imageModels = null;
        }
    }

    public void initFindView() {
                viewPager = (ViewPager) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},
                        new byte[]{}), this));
                titleView = (TextView) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},
                        new byte[]{}), this));
                pickIcon = (ImageView) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},
                        new byte[]{}), this));
                titleView.setOnClickListener(this);
                pickIcon.setOnClickListener(this);
                findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},
                        new byte[]{}), this)).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                confirmButton = (Button) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},
                        new byte[]{}), this));
                confirmButton.setText(DecryptUtil.decode(new byte[]{},
                        new byte[]{}));
                confirmButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmed = true;
                                finish();
                            }
                        });
                // Both counts come from the Intent: remainingPicks defaults to 0 and totalPicks to
                // 9, so a caller that passes neither can preview but not pick.
                remainingPicks = getIntent().getIntExtra(EXTRA_LAST_PIC, 0);
                totalPicks = getIntent().getIntExtra(EXTRA_TOTAL_PIC, 9);
                // If some picks were already used before this screen opened, the button starts in
                // its active colour with the used count, e.g. total 9 and remaining 6 shows 3 of
                // 9.
                if (remainingPicks < totalPicks) {
                    confirmButton.setTextColor(getResources().getColor(ResUtil.getColorID(DecryptUtil.decode(new byte[]{},
                            new byte[]{}), this)));
                    confirmButton.setText(String.format(getString(
                            ResUtil.getStringID(DecryptUtil.decode(new byte[]{},
                                    new byte[]{}), this)), totalPicks - remainingPicks, totalPicks));
                }
            }

    public void initData() {

        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
        currentIndex = getIntent().getIntExtra(EXTRA_CURRENT_PIC, 0);
        // Called by hand so the title, the icon and currentIndex are set before the adapter
        // exists, without waiting for the pager to report a selection.
        onPageSelected(currentIndex);

        if (isPicked(currentIndex)) {
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},
                    new byte[]{}), this));
        } else {
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},
                    new byte[]{}), this));
        }
        pagerAdapter = new PreviewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Jumps the pager to the page the caller asked for; the listener is set first, so this
        // jump also reaches onPageSelected.
        viewPager.setCurrentItem(currentIndex);

    }

    /**
     * Every exit path, whether back, the close view or confirm, comes through here, so the result
     * is always RESULT_OK and the confirmed flag tells confirm apart from leaving.
     */
    @Override
    public void finish() {
        Intent i = new Intent();
        i.putExtra(DecryptUtil.decode(new byte[]{},
                new byte[]{}), selectedPaths);
        i.putExtra(DecryptUtil.decode(new byte[]{},
                new byte[]{}), confirmed);
        setResult(RESULT_OK, i);
        super.finish();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (isPicked(position)) {
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},
                    new byte[]{}), this));
        } else {
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},
                    new byte[]{}), this));
        }
        // Stored after the icon update; the title below reads this field, so it shows the new
        // position, one-based.
        this.currentIndex = position;
        ((TextView) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},
                new byte[]{}), this))).setText(
                String.valueOf(currentIndex + 1)
                        + DecryptUtil.decode(new byte[]{},
                        new byte[]{})
                        + getImageCount());
    }

    @Override
    public void onClick(View v) {
        // Toggling first means the isPicked check below reads the new state, so the branch
        // reflects what the user just asked for.
        toggleSelected(currentIndex); // Any click view, reverse the state

        if (isPicked(currentIndex)) {
            // Picking with no picks left is undone at once, the model flag is restored and a tip
            // quoting totalPicks is shown, so the counts never go below zero.
            if (remainingPicks <= 0){
                toggleSelected(currentIndex);
                ViewUtils.sdkShowTips(this,String.format(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{},
                        new byte[]{}), this)), totalPicks));
                return;
            }
            selectedPaths.add(getPath(currentIndex));
            remainingPicks--;
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},
                    new byte[]{}), this));
            // The first pick, when remaining drops from total to total-1, switches the button to
            // its active colour; later picks only change the text.
            if (remainingPicks == totalPicks - 1)
                confirmButton.setTextColor(getResources().getColor(ResUtil.getColorID(DecryptUtil.decode(new byte[]{},
                        new byte[]{}), this)));
            confirmButton.setText(String.format(getString(
                    ResUtil.getStringID(DecryptUtil.decode(new byte[]{},
                            new byte[]{}), this)), totalPicks - remainingPicks, totalPicks));
        } else {
            selectedPaths.remove(getPath(currentIndex));
            remainingPicks++;
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{},
                    new byte[]{}), this));
            // When the last pick is removed the button gets its idle colour and plain text;
            // otherwise it shows the used count, e.g. total 9, remaining 8 gives 1 of 9.
            if (remainingPicks == totalPicks) {
                confirmButton.setTextColor(getResources().getColor(ResUtil.getColorID(DecryptUtil.decode(new byte[]{},
                        new byte[]{}), this)));
                confirmButton.setText(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{},
                        new byte[]{}), this)));
            } else {
                confirmButton
                        .setText(String.format(getString(ResUtil.getStringID(
                                DecryptUtil.decode(new byte[]{},
                                        new byte[]{}), this)),
                                totalPicks - remainingPicks, totalPicks));
            }
        }
    }

    /**
     * Flips the flag on the shared model itself, so the caller sees the change through imageModels
     * too.
     */
    public final void toggleSelected(int index) {
        imageModels.get(index).isPicked = !(imageModels.get(index).isPicked);
    }

    public final int getImageCount() {
        return imageModels.size();
    }

    public final boolean isPicked(int index) {
        return (imageModels.get(index).isPicked);
    }

    public final String getPath(int index) {
        return imageModels.get(index).path;
    }

    /**
     * ViewPager adapter
     *
     */
    public class PreviewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return AlbumPreviewActivity.this.getImageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page is tagged with its image path so an asynchronous load can find the right view
         * later, and the path is registered with the cache helper's show list while the page
         * exists.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(
                    AlbumPreviewActivity.this).inflate(
                    ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{},
                            new byte[]{}), AlbumPreviewActivity.this), null);
            final ZoomImageView imageView = (ZoomImageView) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},
                    new byte[]{}), AlbumPreviewActivity.this));
            AlbumBitmapCacheHelper.getInstance().addPathToShowlist(getPath(position));
            imageView.setTag(getPath(position));

            AlbumBitmapCacheHelper.ILoadImageCallback callback = new AlbumBitmapCacheHelper.ILoadImageCallback() {
                @Override
                public void onLoadImageCallBack(Bitmap bitmap, String path,
                                                Object... objects) {
                    // Looks the view up by path at callback time rather than keeping a reference;
                    // if the page was destroyed meanwhile, the lookup returns null and the bitmap
                    // is dropped.
                    ZoomImageView imageViewByTag = (ZoomImageView) viewPager
                            .findViewWithTag(path);
                    if (imageViewByTag != null && bitmap != null) {
                        imageViewByTag.setSourceImageBitmap(bitmap, AlbumPreviewActivity.this);
                    }
                }

            };
            // May return a cached bitmap at once, which is shown directly; otherwise the page
            // stays empty until the callback above fires.
            Bitmap bitmap = AlbumBitmapCacheHelper.getInstance().getBitmap(
                    AlbumPreviewActivity.this, getPath(position), 0, 0, callback, position);
            if (bitmap != null)
                imageView.setSourceImageBitmap(bitmap, AlbumPreviewActivity.this);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Mirrors instantiateItem: unregisters the path so the cache helper knows the page is
            // no longer shown.
            AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(getPath(position));
        }
    }
}

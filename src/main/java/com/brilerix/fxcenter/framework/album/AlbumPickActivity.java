/*
 * Shows the device's images in a grid, grouped by parent folder, and lets the user pick up to
 * maxCount of them, then returns the chosen paths to the caller. onCreate builds the views, and
 * initData then asks for a storage permission. Once it is granted, loadImages queries MediaStore
 * on a worker thread and posts the list to PickHandler, which rebuilds allImages and directories
 * on the main thread and attaches the adapters. ImageGridAdapter, DirectoryAdapter and the click
 * handlers share currentDirIndex, allImages, directories, selectedPaths and selectedCount.
 * sendResultAndFinish puts up to three paths into the result intent and closes the screen.
 */
package com.brilerix.fxcenter.framework.album;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.permission.PermissionUtils;
import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.pack.DecryptUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 相册列表界面
 */
public class AlbumPickActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnTouchListener {
	public static final int CODE_FOR_WRITE_PERMISSION = 100;
	/**
	 * Result code given to setResult by sendResultAndFinish in place of RESULT_OK, so a caller has
	 * to compare against this value to read the picked paths.
	 */
	public static final int TN_ALBUM_RESULT_CODE = 1845;

	/**
	 * Extra keys under which sendResultAndFinish stores the first, second and third selected path,
	 * in selection order; a fourth or later path is not returned.
	 */
	public static final String TN_ALBUM_PIC_ONE = DecryptUtil.decode(new byte[]{}, new byte[]{});
	public static final String TN_ALBUM_PIC_TWO = DecryptUtil.decode(new byte[]{}, new byte[]{});
	public static final String TN_ALBUM_PIC_THREE = DecryptUtil.decode(new byte[]{}, new byte[]{});
	/**
	 * Intent extra read in initData to override the default maxCount.
	 */
	public static final String EXTRA_NUMS = DecryptUtil.decode(new byte[]{}, new byte[]{});

	// 选中的图片路径，需要按照选中的顺序放入集合
	public ArrayList<String> selectedPaths = new ArrayList<String>();

	/**
	 * Request codes dispatched in onActivityResult: CODE_FOR_PIC_BIG comes from tapping a
	 * thumbnail, CODE_FOR_PIC_BIG_PREVIEW from the preview button and CODE_FOR_TAKE_PIC from
	 * takePicture; CODE_FOR_SETTING shares the value 100 with CODE_FOR_WRITE_PERMISSION, so a
	 * result for either takes the settings branch.
	 */
	public static final int CODE_FOR_PIC_BIG = 1;
	public static final int CODE_FOR_PIC_BIG_PREVIEW = 2;
	public static final int CODE_FOR_TAKE_PIC = 3;
	public static final int CODE_FOR_SETTING = 100;
	// 拍照照片存放路径
	public String currentPhotoPath = null;

	/**
	 * Grid adapter reused across folder changes; refreshGrid sets it again so the grid rebinds
	 * against the new currentDirIndex.
	 */
	public ImageGridAdapter imageAdapter;
	// 相册GridView
	public GridView imageGrid = null;
	public ListView directoryList;
	public TextView directoryNameText;
	public TextView selectedCountText;
	public View dirArrow;
	public RelativeLayout directoryBar;
	public RelativeLayout bottomPanel;
	public RelativeLayout directoryPanel;
	public DirectoryAdapter directoryAdapter;
	public TextView dateText;
	public Button confirmButton;
	/**
	 * Side length in pixels of each grid cell: screen width less 4dp, divided by 3; e.g. width
	 * 1080 at density 3 gives (1080 - 12) / 3 = 356.
	 */
	public int thumbSize;
	/**
	 * First visible grid index, adjusted in onScroll, used to look up the date shown in the bottom
	 * panel.
	 */
	public int firstVisibleItem = 0;

	/**
	 * Last state reported to onScrollStateChanged; onScroll reads it to decide whether to show the
	 * date panel.
	 */
	public int scrollState = GridView.OnScrollListener.SCROLL_STATE_IDLE;

	// 屏幕触摸状态 0:按下 1:抬起 2:移动
	public int touchState = 1;

	public LayoutInflater inflater = null;

	// 全部照片
	public ArrayList<SingleImageModel> allImages;
	// 全部相册目录
	public ArrayList<AlbumDirectory> directories;
	// 当前显示的相册目录索引，（-1表示全部照片）
	public int currentDirIndex;

	public PickHandler pickHandler;

	/**
	 * Fades the bottom date panel out over 1000 ms, and its end listener then hides the panel;
	 * showScrollDate cancels it while scrolling goes on.
	 */
	public Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
	/**
	 * Both animate directoryList's bottomMargin between -400dp and 0 through their update
	 * listeners, fading directoryPanel in step.
	 */
	public ObjectAnimator showAnimator, hideAnimator;

	/**
	 * Default of 2, replaced by EXTRA_NUMS when the caller supplies it; a value of 1 switches to
	 * single-pick mode, where tapping a thumbnail returns at once.
	 */
	public int maxCount = 2;
	/**
	 * Counted separately from selectedPaths.size(); every add or remove in PickClickListener and
	 * onActivityResult changes both together.
	 */
	public int selectedCount = 0;
	/**
	 * Date of the image at the top of the grid; showScrollDate multiplies it by 1000 before
	 * formatting, so it is handled as seconds.
	 */
	public long lastDate = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData sets text and listeners on views
		// that initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		initView();
		initData();
	}

	/**
	 * Looks up the views by resource name through ResUtil, wires their listeners and builds the
	 * animators for the directory panel and the date panel.
	 */
	public void initView() {
		imageGrid = (GridView) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		imageGrid.setOnTouchListener(this);
		directoryNameText = (TextView) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		selectedCountText = (TextView) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		dirArrow = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		directoryBar = (RelativeLayout) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		directoryBar.setOnClickListener(this);
		bottomPanel = (RelativeLayout) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		dateText = (TextView) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		directoryPanel = (RelativeLayout) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		directoryList = (ListView) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		directoryList.setOnItemClickListener(this);
		directoryAdapter = new DirectoryAdapter();

		// The value runs from -400dp to 0, and the listener applies it as the list's bottom margin
		// with panel alpha 1 - |value / 400dp|; e.g. at -200dp the alpha is 0.5, reaching 1 when
		// the list is fully in.
		showAnimator = ObjectAnimator.ofInt(directoryList, DecryptUtil.decode(new byte[]{}, new byte[]{}), new int[]{-CommonUtil.dip2px(this, 400), 0});
		showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				final int rate = (Integer) animation.getAnimatedValue();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) directoryList.getLayoutParams();
				directoryPanel.setAlpha(1 - Math.abs(rate / (float) CommonUtil.dip2px(AlbumPickActivity.this, 400)));
				params.bottomMargin = rate;
				directoryList.setLayoutParams(params);
				directoryList.invalidate();
				directoryPanel.invalidate();
			}
		});
		showAnimator.setDuration(500);

		// Reverse of showAnimator. Once the margin reaches -300dp or lower (alpha 0.25), the panel
		// is set GONE, so it vanishes before the last quarter of the slide.
		hideAnimator = ObjectAnimator.ofInt(directoryList, DecryptUtil.decode(new byte[]{}, new byte[]{}), new int[]{0, -CommonUtil.dip2px(this, 400)});
		hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				final int rate = (Integer) animation.getAnimatedValue();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) directoryList.getLayoutParams();
				params.bottomMargin = rate;
				directoryList.setLayoutParams(params);
				directoryPanel.setAlpha(1 - Math.abs(rate / (float) CommonUtil.dip2px(AlbumPickActivity.this, 400)));
				if (rate <= -CommonUtil.dip2px(AlbumPickActivity.this, 300))
					directoryPanel.setVisibility(View.GONE);
				directoryList.invalidate();
				directoryPanel.invalidate();
			}
		});
		hideAnimator.setDuration(500);

		fadeOutAnimation.setDuration(1000);
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				bottomPanel.setVisibility(View.GONE);
			}
		});

		// This close view finishes without calling setResult.
		findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlbumPickActivity.this.finish();
			}
		});

		((TextView) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this))).setText(DecryptUtil.decode(new byte[]{}, new byte[]{}));
		confirmButton = (Button) findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns the current selection, which may be empty.
				sendResultAndFinish();
			}
		});
	}

	/**
	 * Creates the lists and pickHandler before requestPermission, because a grant leads to
	 * loadImages, whose message is handled by PickHandler writing into these lists.
	 */
	public void initData() {
		inflater = LayoutInflater.from(this);
		allImages = new ArrayList<SingleImageModel>();
		directories = new ArrayList<AlbumDirectory>();
		pickHandler = new AlbumPickActivity.PickHandler(AlbumPickActivity.this);
		// Starts on the all-photos view.
		currentDirIndex = -1;
		imageAdapter = new ImageGridAdapter();
		// The permission answer can arrive later; until PickHandler runs, the grid has no adapter
		// and stays empty.
		requestPermission();
		directoryNameText.setText(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)));
		selectedCountText.setText(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)));

		directoryPanel.setOnClickListener(this);
		directoryNameText.setOnClickListener(this);
		selectedCountText.setOnClickListener(this);

		WindowManager wm = (WindowManager) getApplication().getSystemService(DecryptUtil.decode(new byte[]{}, new byte[]{}));
		int width = wm.getDefaultDisplay().getWidth();
		// The 4dp is taken off the full width before splitting it into three equal columns.
		thumbSize = (width - CommonUtil.dip2px(this, 4)) / 3;
		maxCount = getIntent().getIntExtra(EXTRA_NUMS, maxCount);
		// Single-pick mode has no running count, no arrow and no confirm button, since a thumbnail
		// tap returns directly.
		if (maxCount == 1) {
			selectedCountText.setVisibility(View.GONE);
			dirArrow.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
		} else {
			confirmButton.setText(DecryptUtil.decode(new byte[]{}, new byte[]{}));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 返回图片
		case CODE_FOR_PIC_BIG:
		case CODE_FOR_PIC_BIG_PREVIEW:
			// Runs for any result code, before the data check, and pairs with the
			// releaseHalfSizeCache call made when the preview was started.
			AlbumBitmapCacheHelper.getInstance().resizeCache();
			if (resultCode == Activity.RESULT_OK && data != null) {
				ArrayList<String> tmpPathList = (ArrayList<String>) data.getSerializableExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}));
				for (String selPath : tmpPathList) {
					if (!selectedPaths.contains(selPath)) {
						// getView tags each thumb with its path, so this finds the thumb only if
						// that cell is on screen; its parent holds the mask and check icon.
						// Off-screen cells get their state from isImagePicked when they are next
						// bound.
						View child = imageGrid.findViewWithTag(selPath);
						if (child != null) {
							((ViewGroup) child.getParent()).findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)).setVisibility(View.VISIBLE);
							((ImageView) ((ViewGroup) child.getParent()).findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this))).setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
						}
						setImagePicked(selPath, true);
						selectedCount++;
					}
				}
				for (String selPath : selectedPaths) {
					if (!tmpPathList.contains(selPath)) {
						View child = imageGrid.findViewWithTag(selPath);
						if (child != null) {
							((ViewGroup) child.getParent()).findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)).setVisibility(View.GONE);
							((ImageView) ((ViewGroup) child.getParent()).findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this))).setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
						}
						selectedCount--;
						setImagePicked(selPath, false);
					}
				}
				// The returned list's order becomes the order in which sendResultAndFinish returns
				// the paths.
				selectedPaths = tmpPathList;
				// Updates the count label and the confirm button for the new total; zero selected
				// goes back to the empty-state texts and color.
				if (selectedCount == 0) {
					selectedCountText.setText(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)));
					confirmButton.setTextColor(getResources().getColor(ResUtil.getColorID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)));
					confirmButton.setText(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)));
				} else {
					confirmButton.setText(String.format(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)), selectedCount, maxCount));
					confirmButton.setTextColor(getResources().getColor(ResUtil.getColorID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)));
					selectedCountText.setText(String.format(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)), selectedCount));
				}
				// A boolean extra in the preview's result asks this screen to return the selection
				// at once.
				if (data.getBooleanExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), false)) {
					sendResultAndFinish();
				}
			}
			break;
		// After a photo is taken, shows its path in a tip and broadcasts the file URI.
		// requestPermission then runs again, and a grant calls loadImages, which reloads the lists
		// so the new photo can appear.
		case CODE_FOR_TAKE_PIC:
			if (resultCode == Activity.RESULT_OK) {
				ViewUtils.sdkShowTips(this, (DecryptUtil.decode(new byte[]{}, new byte[]{}) + currentPhotoPath));
				Intent broadcastIntent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}));
				broadcastIntent.setData(Uri.fromFile(new File(currentPhotoPath)));
				this.sendBroadcast(broadcastIntent);
				requestPermission();
			}
			break;
		// Returning from the app settings checks the permission again; a new denial shows the
		// dialog again or finishes.
		case CODE_FOR_SETTING:
			requestPermission();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (directoryPanel.getVisibility() == View.VISIBLE) {
			hideAnimator.start();
		} else {
			AlbumBitmapCacheHelper.getInstance().clearCache();
			super.onBackPressed();
		}
	}

	/**
	 * Handles three view ids: the first and third toggle the directory panel, and the second opens
	 * a preview of the current selection.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)) {
			if (directoryPanel.getVisibility() == View.VISIBLE) {
				hideAnimator.start();
				return;
			} else {
				directoryPanel.setVisibility(View.VISIBLE);
				showAnimator.start();
			}
		} else if (id == ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)) {
			// The preview opens only when something is selected. It gets the selection both
			// through AlbumPreviewActivity's static fields and as extras, with start index 0 and
			// maxCount - selectedCount free slots.
			if (selectedCount > 0) {
				Intent intent = new Intent();
				intent.setClass(this, AlbumPreviewActivity.class);
				AlbumPreviewActivity.imageModels = getSelectedImages();
				AlbumPreviewActivity.selectedPaths = new ArrayList<String>(selectedPaths);
				intent.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), getSelectedImages());
				intent.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), selectedPaths);
				intent.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), 0);
				intent.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), maxCount - selectedCount);
				intent.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), maxCount);
				startActivityForResult(intent, CODE_FOR_PIC_BIG_PREVIEW);
				// Released after the preview is started; onActivityResult calls resizeCache when
				// it returns.
				AlbumBitmapCacheHelper.getInstance().releaseHalfSizeCache();
			}
		} else if (id == ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)) {
			if (directoryPanel.getVisibility() == View.VISIBLE) {
				hideAnimator.start();
			} else {
				directoryPanel.setVisibility(View.VISIBLE);
				showAnimator.start();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlbumBitmapCacheHelper.getInstance().removeAllThreads();
		if (currentDirIndex != position - 1) {
			currentDirIndex = position - 1;
			refreshGrid();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleIndex, int visibleItemCount, int totalItemCount) {
		firstVisibleItem = firstVisibleIndex;
		if (currentDirIndex == -1 && firstVisibleIndex > 0)
			firstVisibleItem = firstVisibleIndex - 1;
		if (lastDate != getImageDate(firstVisibleItem)) {
			lastDate = getImageDate(firstVisibleItem);
		}
		if (scrollState == GridView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// 拖动时显示日期
			showScrollDate(lastDate);
		}
		if (touchState == 1 && scrollState == GridView.OnScrollListener.SCROLL_STATE_FLING) {
			// 滑动时显示日期
			showScrollDate(lastDate);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// 停止滑动时淡出
		if (scrollState == GridView.OnScrollListener.SCROLL_STATE_IDLE) {
			bottomPanel.setAnimation(fadeOutAnimation);
			fadeOutAnimation.startNow();
		}
		// 拖动后停止滑动时淡出
		if (touchState == 1 && scrollState != GridView.OnScrollListener.SCROLL_STATE_FLING) {
			bottomPanel.setAnimation(fadeOutAnimation);
			fadeOutAnimation.startNow();
		}
	}

	/**
	 * Returns false so the grid still gets every touch event for scrolling and item clicks; this
	 * only records the phase.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			touchState = 2;
			break;
		case MotionEvent.ACTION_UP:
			touchState = 1;
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Reads every external image row on a new thread. A date that does not parse, or a null one,
	 * since parseLong(null) throws NumberFormatException, falls back to the current time in ms; an
	 * unparsable id becomes 0. A null cursor ends the thread without a message, so the grid stays
	 * empty.
	 */
	public final void loadImages() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 获取全部图片
				Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				Cursor cursor = getContentResolver().query(uri, null, DecryptUtil.decode(new byte[]{}, new byte[]{}), null, DecryptUtil.decode(new byte[]{}, new byte[]{}));
				if (cursor == null)
					return;
				// 在后台读出，交给主线程换上
				final ArrayList<SingleImageModel> images = new ArrayList<SingleImageModel>();
				while (cursor.moveToNext()) {
					SingleImageModel image = new SingleImageModel();
					image.path = cursor.getString(cursor.getColumnIndex(DecryptUtil.decode(new byte[]{}, new byte[]{})));
					try {
						image.date = Long.parseLong(cursor.getString(cursor.getColumnIndex(DecryptUtil.decode(new byte[]{}, new byte[]{}))));
					} catch (NumberFormatException ex) {
						image.date = System.currentTimeMillis();
					}
					try {
						image.id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(DecryptUtil.decode(new byte[]{}, new byte[]{}))));
					} catch (NumberFormatException ex) {
						image.id = 0;
					}
					images.add(image);
				}
				cursor.close();
				// Hands the finished list to the main thread; allImages and directories are only
				// touched there, in PickHandler.
				pickHandler.obtainMessage(0, images).sendToTarget();
			}
		}).start();

	}

	/**
	 * Clears the bitmap cache, then copies the first three selected paths into the three keys; the
	 * loop breaks at index 3, so with four selected the fourth is dropped. With none selected the
	 * intent carries no paths but still uses TN_ALBUM_RESULT_CODE.
	 */
	public final void sendResultAndFinish() {
		AlbumBitmapCacheHelper.getInstance().clearCache();
		Intent intent = new Intent();
		for (int i = 0; i < selectedPaths.size(); i++) {
			if (i == 0) {
				intent.putExtra(TN_ALBUM_PIC_ONE, selectedPaths.get(i));
			} else if (i == 1) {
				intent.putExtra(TN_ALBUM_PIC_TWO, selectedPaths.get(i));
			} else if (i == 2) {
				intent.putExtra(TN_ALBUM_PIC_THREE, selectedPaths.get(i));
			} else {
				break;
			}
		}
		setResult(TN_ALBUM_RESULT_CODE, intent);
		this.finish();
	}

	/**
	 * Makes sure the data folder exists, recreates an empty file at the photo path and launches
	 * the capture intent with that file's URI as an extra. An IOException is only printed, and the
	 * intent is still launched; the result comes back as CODE_FOR_TAKE_PIC.
	 */
	public final void takePicture() {
		String filename = DecryptUtil.decode(new byte[]{}, new byte[]{});
		if (!new File(CommonUtil.getDataPath(this)).exists())
			new File(CommonUtil.getDataPath(this)).mkdirs();
		currentPhotoPath = CommonUtil.getDataPath(this) + filename + DecryptUtil.decode(new byte[]{}, new byte[]{});
		File photoFile = new File(currentPhotoPath);
		try {
			if (photoFile.exists())
				photoFile.delete();
			photoFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}));
		intent.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), Uri.fromFile(photoFile));
		startActivityForResult(intent, CODE_FOR_TAKE_PIC);
	}

	/**
	 * Offers the app settings screen after a permanent denial; confirm opens it with
	 * CODE_FOR_SETTING, and cancel closes this screen.
	 */
	public void showOpenAppSettingDialog() {
		ViewUtils.showConfirmDialog(this, Utils.getContext().getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), Utils.getContext())), true, new ConfirmDialog.ConfirmCallback() {
			@Override
			public void onConfirm() {
				PermissionUtils.launchAppDetailsSettings(AlbumPickActivity.this, CODE_FOR_SETTING);
			}

			@Override
			public void onCancel() {
				finish();
			}
		});
	}

	/**
	 * Cancels a running fade so the panel stays visible while scrolling goes on, and converts the
	 * date from seconds to ms for formatDate.
	 */
	public final void showScrollDate(long date) {
		fadeOutAnimation.cancel();
		bottomPanel.setVisibility(View.VISIBLE);
		dateText.setText(formatDate(date * 1000));
	}

	/**
	 * In the all-photos view the index points into allImages; otherwise it points into the current
	 * folder's model.
	 */
	public final String getImagePath(int index) {
		if (currentDirIndex == -1)
			return allImages.get(index).path;
		return directories.get(currentDirIndex).model.getImagePath(index);
	}

	// 刷新Grid，Directory面板的state
	public final void refreshGrid() {
		if (currentDirIndex == -1) {
			directoryNameText.setText(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)));
		} else {
			directoryNameText.setText(new File(directories.get(currentDirIndex).dirPath).getName());
		}
		AlbumBitmapCacheHelper.getInstance().removeAllThreads();
		// 刷新图片显示
		imageGrid.setAdapter(imageAdapter);
		imageGrid.smoothScrollToPosition(0);
		// 更改相册列表选中状态
		View child = directoryList.findViewWithTag(DecryptUtil.decode(new byte[]{}, new byte[]{}));
		if (child != null) {
			child.setVisibility(View.GONE);
			child.setTag(null);
		}

		// DirectoryAdapter tags each row's name text with its boxed position, and findViewWithTag
		// matches by equals; climbing two parents reaches the row root that holds the check icon.
		child = directoryList.findViewWithTag(currentDirIndex + 1);
		child = (View) child.getParent().getParent();
		if (child != null) {
			child.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)).setVisibility(View.VISIBLE);
			child.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)).setTag(DecryptUtil.decode(new byte[]{}, new byte[]{}));
		}
		hideAnimator.start();
	}

	/**
	 * Asks for the storage permission, with a rationale dialog that lets the user retry or
	 * decline. A grant loads the images, a permanent denial offers the settings screen, and any
	 * other denial finishes. Called from initData, after a photo is taken and after returning from
	 * settings.
	 */
	public final void requestPermission() {
		PermissionUtils.permission(DecryptUtil.decode(new byte[]{}, new byte[]{}))
				.rationale(new PermissionUtils.OnRationaleListener() {
					@Override
					public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
						ViewUtils.showConfirmDialog(AlbumPickActivity.this, Utils.getContext().getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), Utils.getContext())), false, new ConfirmDialog.ConfirmCallback() {
							@Override
							public void onConfirm() {
								shouldRequest.again(true);
							}

							@Override
							public void onCancel() {
								shouldRequest.again(false);
							}
						});
					}
				})
				.callback(new PermissionUtils.FullCallback() {
					@Override
					public void onGranted(List<String> permissionsGranted) {
						loadImages();
					}
					@Override
					public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
						if (permissionsDeniedForever != null && !permissionsDeniedForever.isEmpty()) {
							showOpenAppSettingDialog();
						} else {
							finish();
						}
					}
				})
				.request();
	}

	/**
	 * Reads the flag from the same source as getImagePath, so both follow currentDirIndex.
	 */
	public final boolean isImagePicked(int index) {
		if (currentDirIndex == -1)
			return allImages.get(index).isPicked;
		return directories.get(currentDirIndex).model.getImagePickOrNot(index);
	}

	/**
	 * Builds fresh models holding only the paths, marked picked, with zero date and id.
	 */
	public final ArrayList<SingleImageModel> getSelectedImages() {
		ArrayList<SingleImageModel> images = new ArrayList<SingleImageModel>();
		for (String path : selectedPaths) {
			images.add(new SingleImageModel(path, true, 0, 0));
		}
		return images;
	}

	/**
	 * Returns a new list holding the same model objects, so the preview gets a list of its own.
	 */
	public final ArrayList<SingleImageModel> getCurrentImages() {
		ArrayList<SingleImageModel> images = new ArrayList<SingleImageModel>();
		if (currentDirIndex == -1) {
			for (SingleImageModel model : allImages) {
				images.add(model);
			}
		} else {
			for (SingleImageModel model : directories.get(currentDirIndex).model.getImages()) {
				images.add(model);
			}
		}
		return images;
	}

	/**
	 * Flips the picked state in both views of the data. In all photos it flips the allImages flag
	 * and toggles that path in every folder model. In a folder it toggles the folder entry by
	 * index and flips each allImages entry whose path matches ignoring case. Calling it twice
	 * restores the state, which PickClickListener uses to undo a pick past the limit.
	 */
	public final void togglePicked(int index) {
		if (currentDirIndex == -1) {
			allImages.get(index).isPicked = !allImages.get(index).isPicked;
			for (AlbumDirectory dir : directories) {
				dir.model.toggleSetImage(allImages.get(index).path);
			}
		} else {
			directories.get(currentDirIndex).model.toggleSetImage(index);
			for (SingleImageModel model : allImages) {
				if (model.path.equalsIgnoreCase(directories.get(currentDirIndex).model.getImagePath(index))) {
					model.isPicked = !model.isPicked;
				}
			}
		}
	}

	/**
	 * Measures elapsed time against three windows and returns a fixed label for each, or a
	 * formatted date beyond the third. nowDayOfWeek maps Calendar's Sunday=1..Saturday=7 to
	 * Monday=1..Sunday=7.
	 */
	public final String formatDate(long date) {
		Calendar now = Calendar.getInstance();
		now.setTimeZone(TimeZone.getTimeZone(DecryptUtil.decode(new byte[]{}, new byte[]{})));
		int nowDayOfWeek = now.get(Calendar.DAY_OF_WEEK) - 1;
		if (nowDayOfWeek == 0)
			nowDayOfWeek = 7;
		int nowWeekOfMonth = now.get(Calendar.WEEK_OF_MONTH);
		int nowHourOfDay = now.get(Calendar.HOUR_OF_DAY);
		int nowMinuteOfHour = now.get(Calendar.MINUTE);

		// Window one is the time since midnight; e.g. at 14:30 that is 870 minutes.
		if (System.currentTimeMillis() - date < (nowHourOfDay * 60 + nowMinuteOfHour) * 60 * 1000) {
			return DecryptUtil.decode(new byte[]{}, new byte[]{});
		}
		// Window two is nowDayOfWeek whole days; e.g. on a Wednesday, 3 days. At most 7 days is
		// 604,800,000 ms, which fits in an int.
		if (System.currentTimeMillis() - date < nowDayOfWeek * 24 * 60 * 60 * 1000) {
			return DecryptUtil.decode(new byte[]{}, new byte[]{});
		}
		// Window three adds (weekOfMonth - 1) * 7 days and uses long factors; e.g. Wednesday in
		// week 3 gives 17 days.
		if (System.currentTimeMillis() - date < (nowDayOfWeek + ((nowWeekOfMonth - 1) * 7)) * 24L * 60L * 60L * 1000L) {
			return DecryptUtil.decode(new byte[]{}, new byte[]{});
		}
		return new SimpleDateFormat(DecryptUtil.decode(new byte[]{}, new byte[]{}), Locale.getDefault()).format(date);
	}

	/**
	 * Returns the current time in ms when no images are loaded yet.
	 */
	public final long getImageDate(int index) {
		if (allImages.size() == 0)
			return System.currentTimeMillis();
		else if (currentDirIndex == -1)
			return allImages.get(index).date;
		else
			return directories.get(currentDirIndex).model.getImages().get(index).date;
	}

	/**
	 * Sets rather than flips the state, matching by path ignoring case, in every folder model and
	 * every allImages entry, so it can apply a list of paths from the preview without knowing the
	 * current state.
	 */
	public final void setImagePicked(String selPath, boolean bPicked) {
		for (AlbumDirectory dir : directories) {
			if (bPicked)
				dir.model.setImage(selPath);
			else
				dir.model.unsetImage(selPath);
		}
		for (SingleImageModel model : allImages) {
			if (model.path.equalsIgnoreCase(selPath))
				model.isPicked = bPicked;
		}
	}

	/**
	 * Groups an image under its parent folder, creating the AlbumDirectory the first time that
	 * folder is seen. Folder order therefore follows the order in which the query first returns
	 * each folder.
	 */
	public final void addImage(String parentPath, String imagePath, long date, long id) {

		ImageDirectoryModel model = findDirectory(parentPath);
		if (model == null) {
			model = new ImageDirectoryModel();
			AlbumDirectory albumDirectory = new AlbumDirectory();
			albumDirectory.model = model;
			albumDirectory.dirPath = parentPath;
			directories.add(albumDirectory);
		}
		model.addImage(imagePath, date, id);
	}

	/**
	 * Linear search ignoring case; returns null when no folder matches.
	 */
	public final ImageDirectoryModel findDirectory(String parentPath) {
		for (AlbumDirectory dir : directories) {
			if (dir.dirPath.equalsIgnoreCase(parentPath))
				return dir.model;
		}
		return null;
	}
	//================================================内部类=======================================================

	public class PickClickListener implements View.OnClickListener {
		public ImageItemHolder holder;

		public PickClickListener(ImageItemHolder _holder) {
			this.holder = _holder;
		}

		@Override
		public void onClick(View v) {
			int idx = holder.position;
			// A thumbnail tap in multi mode previews the current folder's images from the tapped
			// index. The static fields are cleared and then filled again. In single mode the path
			// is added and returned at once.
			if (v.getId() == holder.thumb.getId()) {
				if (maxCount > 1) {
					Intent intent = new Intent();
					intent.setClass(AlbumPickActivity.this, AlbumPreviewActivity.class);
					AlbumPreviewActivity.imageModels = null;
					AlbumPreviewActivity.selectedPaths = null;
					AlbumPreviewActivity.imageModels = getCurrentImages();
					AlbumPreviewActivity.selectedPaths = new ArrayList<String>(selectedPaths);
					intent.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), idx);
					intent.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), maxCount - selectedCount);
					intent.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), maxCount);
					startActivityForResult(intent, CODE_FOR_PIC_BIG);
					AlbumBitmapCacheHelper.getInstance().releaseHalfSizeCache();
				} else {
					selectedPaths.add(getImagePath(holder.position));
					selectedCount++;
					sendResultAndFinish();
				}
			} else if (v.getId() == holder.checkIcon.getId()) {
				togglePicked(idx);
				if (isImagePicked(idx)) {
					//图片已被选中状态
					if (selectedCount == maxCount) { //本次选中图片数量超过最大值
						togglePicked(idx);
						ViewUtils.sdkShowTips(AlbumPickActivity.this, String.format(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this)), maxCount));
						return;
					}
					selectedPaths.add(getImagePath(holder.position));
					holder.checkIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
					holder.maskView.setVisibility(View.VISIBLE);
					selectedCount++;
					// The confirm color changes only on the 0-to-1 and 1-to-0 transitions.
					if (selectedCount == 1) {
						confirmButton.setTextColor(getResources().getColor(ResUtil.getColorID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this)));
					}
					selectedCountText.setText(String.format(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this)), selectedCount));
					confirmButton.setText(String.format(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this)), selectedCount, maxCount));
				} else {
					// remove(Object) drops the first equal path, and the remaining paths keep
					// their selection order.
					selectedPaths.remove(getImagePath(holder.position));
					holder.checkIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
					holder.maskView.setVisibility(View.GONE);
					selectedCount--;
					if (selectedCount == 0) {
						confirmButton.setTextColor(getResources().getColor(ResUtil.getColorID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this)));
						confirmButton.setText(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this)));
						selectedCountText.setText(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this)));
					} else {
						selectedCountText.setText(String.format(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this)), selectedCount));
						confirmButton.setText(String.format(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this)), selectedCount, maxCount));
					}
				}
			}
		}
	}

	/**
	 * Views of one grid cell; position is rewritten on every bind.
	 */
	public class ImageItemHolder {
		// 相册图片项目
		public ImageView thumb;
		public View maskView;
		public ImageView checkIcon;
		public int position;
	}

	public class DirectoryViewHolder {
		public ImageView thumb;
		public TextView nameText;
		public TextView countText;
		public ImageView checkIcon;
		public int position;
	}

	/**
	 * getCount and getView both follow currentDirIndex, so changing it needs the adapter set
	 * again, as refreshGrid does.
	 */
	public class ImageGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (currentDirIndex == -1)
				return allImages.size();
			else
				return directories.get(currentDirIndex).model.getImageCounts();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View result = convertView;
			final int idx = position;
			final String imagePath = getImagePath(idx);
			// Binding also updates lastDate, so the scroll date reflects the most recently bound
			// cell until onScroll overwrites it.
			lastDate = getImageDate(idx);
			// A recycled view without a holder tag is treated like a missing view and inflated
			// fresh.
			if (convertView == null || convertView.getTag() == null) {
				result = inflater.inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this), null);
				ImageItemHolder holder = new ImageItemHolder();
				holder.thumb = (ImageView) result.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
				holder.maskView = result.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
				holder.checkIcon = (ImageView) result.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
				if (maxCount == 1) {
					holder.checkIcon.setVisibility(View.GONE);
				}
				PickClickListener listener = new PickClickListener(holder);
				holder.thumb.setOnClickListener(listener);
				holder.checkIcon.setOnClickListener(listener);
				result.setTag(holder);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(thumbSize, thumbSize);
				result.setLayoutParams(params);
			}
			ImageItemHolder holder = (ImageItemHolder) result.getTag();
			holder.position = idx;
			if (isImagePicked(idx)) {
				holder.maskView.setVisibility(View.VISIBLE);
				holder.checkIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
			} else {
				holder.maskView.setVisibility(View.GONE);
				holder.checkIcon.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
			}
			// Swaps the cell's old path for its new one in the cache helper's show list, so the
			// list follows the paths currently bound.
			if (holder.thumb.getTag() != null) {
				String oldPath = (String) holder.thumb.getTag();
				AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(oldPath);
			}
			AlbumBitmapCacheHelper.getInstance().addPathToShowlist(imagePath);
			// The tag lets the async callback find the cell by path. If the cell has been recycled
			// to another path meanwhile, the lookup does not find it and the bitmap is not painted
			// there.
			holder.thumb.setTag(imagePath);
			Bitmap bitmap = AlbumBitmapCacheHelper.getInstance().getBitmap(AlbumPickActivity.this, imagePath, thumbSize, thumbSize,
					new AlbumBitmapCacheHelper.ILoadImageCallback() {
						@Override
						public void onLoadImageCallBack(Bitmap bitmap, String path, Object... objects) {
							if (bitmap == null)
								return;
							BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
							View child = imageGrid.findViewWithTag(path);
							if (child != null) {
								child.setBackgroundDrawable(bd);
							}
						}
					}, idx);
			// A bitmap returned at once is shown directly; otherwise a placeholder shows until the
			// callback paints the loaded one.
			if (bitmap != null) {
				BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
				holder.thumb.setBackgroundDrawable(bd);
			} else {
				holder.thumb.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
			}
			return result;
		}
	}

	/**
	 * One entry per parent folder, pairing its path with the model that holds its images.
	 */
	public class AlbumDirectory {
		public ImageDirectoryModel model;
		public String dirPath;
	}

	/**
	 * Row 0 is all photos and rows 1..n are the folders, so the count is n + 1, or 0 while no
	 * folders are loaded.
	 */
	public class DirectoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (directories.size() == 0)
				return 0;
			else
				return 1 + directories.size();
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View result = convertView;
			if (result == null || result.getTag() == null) {
				result = inflater.inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this), null);
				DirectoryViewHolder holder = new DirectoryViewHolder();
				holder.thumb = (ImageView) result.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
				holder.nameText = (TextView) result.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
				holder.checkIcon = (ImageView) result.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
				holder.countText=(TextView) result.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
				result.setTag(holder);
			}
			DirectoryViewHolder holder = (DirectoryViewHolder) result.getTag();
			holder.position = pos;
			// The position tag on the name text is what refreshGrid searches for to find a row.
			holder.nameText.setTag(pos);
			String imagePath = null;
			// The all-photos row shows the total of all folder counts, and its cover is the first
			// image of the first folder.
			if (getItemViewType(pos) == 0) {
				holder.nameText.setText(getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this)) + "   ");
				int count=0;
				for(AlbumDirectory albumDirectory:directories){
					count+=albumDirectory.model.getImageCounts();
				}
				holder.countText.setText(count+ DecryptUtil.decode(new byte[]{}, new byte[]{}));
				imagePath = directories.get(0).model.getImagePath(0);
				if (currentDirIndex == -1) {
					// The marker tag on the selected row's check icon lets refreshGrid find and
					// clear it later.
					holder.checkIcon.setTag(DecryptUtil.decode(new byte[]{}, new byte[]{}));
					holder.checkIcon.setVisibility(View.VISIBLE);
				} else {
					holder.checkIcon.setTag(null);
					holder.checkIcon.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.countText.setText(directories.get(pos-1).model.getImageCounts()+DecryptUtil.decode(new byte[]{}, new byte[]{}));
				if (currentDirIndex == pos - 1) {
					holder.checkIcon.setTag(DecryptUtil.decode(new byte[]{}, new byte[]{}));
					holder.checkIcon.setVisibility(View.VISIBLE);
				} else {
					holder.checkIcon.setTag(null);
					holder.checkIcon.setVisibility(View.INVISIBLE);
				}
				holder.nameText.setText(new File(directories.get(pos - 1).dirPath).getName() + "   ");
				imagePath = directories.get(pos - 1).model.getImagePath(0);
			}
			if (imagePath == null)
				return null;
			if (holder.thumb.getTag() != null) {
				String oldPath = (String) holder.thumb.getTag();
				AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(oldPath);
			}
			AlbumBitmapCacheHelper.getInstance().addPathToShowlist(imagePath);
			// Row 0 tags its thumb with the path plus a suffix, so it differs from the first
			// folder's row, which shows the same cover image. The view type passed as the extra
			// callback argument tells the callback which tag form to look up.
			if (getItemViewType(pos) == 0) {
				holder.thumb.setTag(imagePath + DecryptUtil.decode(new byte[]{}, new byte[]{}));
			} else {
				holder.thumb.setTag(imagePath);
			}
			// Folder covers load at a fixed 225 x 225, apart from the grid's thumbSize.
			Bitmap bitmap = AlbumBitmapCacheHelper.getInstance().getBitmap(AlbumPickActivity.this, imagePath, 225, 225,
					new AlbumBitmapCacheHelper.ILoadImageCallback() {
						@Override
						public void onLoadImageCallBack(Bitmap bitmap, String path, Object... objects) {
							if (bitmap == null)
								return;
							BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
							View child;
							if (objects[0].toString().equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
								child = directoryList.findViewWithTag(path + DecryptUtil.decode(new byte[]{}, new byte[]{}));
							} else {
								child = directoryList.findViewWithTag(path);
							}
							if (child != null) {
								child.setBackgroundDrawable(bd);
							}
						}
					}, getItemViewType(pos));
			if (bitmap != null) {
				BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
				holder.thumb.setBackgroundDrawable(bd);
			} else {
				holder.thumb.setBackgroundResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), AlbumPickActivity.this));
			}
			return result;
		}
	}

	/**
	 * Static, with a weak reference, so a queued message does not keep a closed activity alive; if
	 * the activity is gone, the message is dropped.
	 */
	public static class PickHandler extends Handler {
		public WeakReference<AlbumPickActivity> activityRef = null;

		public PickHandler(AlbumPickActivity _activity) {
			this.activityRef = new WeakReference<AlbumPickActivity>(_activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef.get() == null)
				return;

			// Both lists are cleared before the rebuild, so a reload after a photo does not
			// duplicate entries.
			activityRef.get().allImages.clear();
			activityRef.get().directories.clear();
			for (SingleImageModel image : (ArrayList<SingleImageModel>) msg.obj) {
				activityRef.get().allImages.add(image);
				String imagePath = image.path;
				String parentPath = new File(imagePath).getParent();
				activityRef.get().addImage(parentPath, imagePath, image.date, image.id);
			}
			// The first load attaches the grid adapter; later loads only notify it.
			if (activityRef.get().imageGrid.getAdapter() == null) {
				// 首次显示全部照片
				activityRef.get().imageGrid.setAdapter(activityRef.get().imageAdapter);
			} else {
				activityRef.get().imageAdapter.notifyDataSetChanged();
			}
			activityRef.get().directoryList.setAdapter(activityRef.get().directoryAdapter);
			// The scroll listener is attached only after data exists, since onScroll reads image
			// dates.
			activityRef.get().imageGrid.setOnScrollListener(activityRef.get());
			super.handleMessage(msg);
		}
	}
}

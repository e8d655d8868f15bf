/*
 * Editable grid of up to nine picture paths, shown three per row in a RecyclerView. Two lists are
 * kept side by side: resultList holds the picture paths, and mImgList feeds the adapter with the
 * same paths plus, in edit mode, a trailing addStr tile, so a picture has the same index in both.
 * addPictureList fills both lists, and the adapter's OperateListener handles taps, deletion,
 * long-press drag and adding through a permission request and the image selector. The drag
 * callbacks reorder the lists, and EmptyLsn is told when the picture set may have become empty.
 */
package com.solnenix.twowheeler.widget.ninepicture;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.utils.FileUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.PermissionUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 九宫格图片添加控件。 功能：1.添加限制9张图片 2.最多一行显示三张
 * */
public class NinePictureAddWidget extends LinearLayout {
	private final String TAG = NinePictureAddWidget.class.getSimpleName();
	private final int maxCount = 9;
	private final String addStr = "添加";
	private RecyclerView rv;
	private Context context;
	public static final int REQUEST_IMAGE = 1122;
	private List<String> mImgList = new ArrayList<>();
	private ArrayList<String> resultList = new ArrayList<>();

	private DefaultItemTouchHelper helper;
	private boolean onlyDisplay;
	private NinePictureAdapter adapter;
	private boolean isShowDownLoad = true;

	public NinePictureAddWidget(Context context) {
		super(context);
		init(context);
	}
	interface AfterDel{
		void result(List<String> data_result);
	}

	public NinePictureAddWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NinePictureAddWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// The add tile is present from the start, so an empty editable grid shows one cell.
		mImgList.add(addStr);
		rv = new RecyclerView(context);
		rv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		rv.setLayoutManager(new GridLayoutManager(context, 3));
		rv.addItemDecoration(new SpaceItemDecoration(context, 3, 2, false));
		refreshAdapter();
		// The drag helper is created here, but only addPictureList attaches it to rv, and only in
		// edit mode.
		helper=new DefaultItemTouchHelper(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
		addView(rv);
	}

	public interface EmptyLsn {
		void result(boolean isEmpty);
	}

	private EmptyLsn lsn;

	/**
	 * Builds a fresh adapter over mImgList on every call and installs it on rv; the listener
	 * handles taps, drags, deletes and adds.
	 */
	private void refreshAdapter() {
		adapter = new NinePictureAdapter(mImgList, context, new NinePictureHolder.OperateListener() {
			@Override
			public void click(int position) {
				Log.e(TAG,"[click]"+position+" onlyDisplay="+onlyDisplay);
				if (onlyDisplay) {
					new NinePictureDetailDialog(context).show(resultList, position, false, null,isShowDownLoad);
				} else {
					// In the editable view the dialog may delete pictures and reports the
					// remaining paths through this callback.
					new NinePictureDetailDialog(context).show(resultList, position, true, new NinePictureWidget.AfterDel() {
						@Override
						public void result(List<String> data_result) {
							boolean needUpdate = false;
							if (Judge.p(data_result)) {
								// On this branch an update is needed only if some current picture
								// is missing from the returned list.
								Iterator<String> iterator = mImgList.iterator();
								while (iterator.hasNext()) {
									String next = iterator.next();
									if (!next.equals(addStr)) {
										if (!data_result.contains(next)) {
											needUpdate = true;
											break;
										}
									}
								}
							} else {
								needUpdate = true;
							}
							if (needUpdate) {
								// Rebuilds the grid from the returned paths plus the add tile and
								// recreates the adapter.
								mImgList.clear();
								mImgList.addAll(data_result);
								mImgList.add(addStr);
								refreshAdapter();
								if (Judge.n(data_result) && lsn != null) {
									lsn.result(true);
								}
							}
						}
					},isShowDownLoad);
				}
			}

			@Override
			public void longPress(NinePictureHolder holder) {
				helper.startDrag(holder);
			}

			@Override
			public void delPicture(String url, int position) {
				Log.e(TAG, "[delPicture] position=" + position + " url=" + url);
				// Both lists share picture indices because the add tile is last, so one position
				// removes the same path from each.
				mImgList.remove(position);
				resultList.remove(position);
				// A full grid of nine has no add tile and gets one back after a deletion, so nine
				// pictures become eight plus the tile.
				if(!mImgList.contains(addStr)){
					mImgList.add(addStr);
				}
				adapter.notifyItemRemoved(position);
				adapter.notifyDataSetChanged();
				if (lsn != null) {
					lsn.result(resultList.isEmpty());
				}
			}

			@Override
			public void addPicture() {
				// context must be an Activity, or this cast throws ClassCastException.
				XXPermissions.with((Activity) context)
						.permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE,Permission.READ_EXTERNAL_STORAGE)
						.request(new OnPermissionCallback() {
							@Override
							public void onGranted(List<String> permissions, boolean all) {
								if (all) {
									// Allows up to nine images with the current resultList
									// preselected; the chosen paths arrive in the host Activity's
									// onActivityResult under REQUEST_IMAGE, not in this widget.
									MultiImageSelector.create().showCamera(true).count(maxCount).multi()
											.origin(resultList)
											.start((Activity) context, REQUEST_IMAGE); // 结果在 onActivityResult 中按 requestCode 判断
								} else {
									ToastUtils.showToasts("请授予必要的权限！");
								}
							}

							@Override
							public void onDenied(List<String> permissions, boolean doNotAskAgain) {
								// When the user chose not to be asked again,
								// PermissionUtils.popPermissionDenied is shown instead of a plain
								// toast.
								if (doNotAskAgain) {
									PermissionUtils.popPermissionDenied((Activity) context, "相机/文件存储");
								} else {
									ToastUtils.showToasts("获取权限失败！");
								}
							}
						});

			}
		});
		rv.setAdapter(adapter);
	}

	/**
	 * @return 返回已添加图片的地址
	 * */
	public ArrayList<String> getPictureList() {
		return resultList;
	}

	public void setEmptyLsn(EmptyLsn lsn) {
		this.lsn = lsn;
		// Reports the current state at once, so lsn must not be null.
		lsn.result(resultList.isEmpty());
	}
	public void setIsCanDown(boolean isShowDownLoad){
		this.isShowDownLoad = isShowDownLoad;
	}

	/**
	 * 添加图片，不存在的文件会被过滤，最多保留9张
	 * 
	 * @param data_result 本地图片地址
	 * @param onlyDisplay 是否只是展示，不能进行图片添加与删除操作
	 * */
	public void addPictureList(ArrayList<String> data_result, boolean onlyDisplay) {
		if (data_result != null && !data_result.isEmpty()) {
			Iterator<String> iterator = data_result.iterator();

			while (iterator.hasNext()) {
				String temp = iterator.next();
				// Missing files are removed from the caller's own list, so the list that was
				// passed in changes too.
				if (!FileUtil.fileIsExists(temp)) {
					iterator.remove();
				}
			}
			this.onlyDisplay = onlyDisplay;

			// Keeps the first nine and leaves out the add tile, so 12 existing paths give nine
			// cells.
			if (data_result.size() >= maxCount) {
				resultList.clear();
				mImgList.clear();
				for (int i = 0; i < maxCount; i++) {
					resultList.add(data_result.get(i));
					mImgList.add(data_result.get(i));
				}
			} else {
				resultList.clear();
				mImgList.clear();
				resultList.addAll(data_result);
				mImgList.addAll(data_result);
				// Four paths in edit mode give five cells, the last one being the add tile.
				if (!onlyDisplay) {
					mImgList.add(addStr);
				}
			}
			if (lsn != null) {
				lsn.result(resultList.isEmpty());
			}
			// 可编辑时启用拖拽
			if (!onlyDisplay) {
				helper.attachToRecyclerView(rv);
			}
			adapter.setOnlyDisplay(onlyDisplay);
			adapter.notifyDataSetChanged();

		} else {
			// With nothing to add in edit mode the lists and the onlyDisplay flag stay as they
			// are.
			if (onlyDisplay) {
				// 列表无图片 且只是展示的情况
				mImgList.clear();
				resultList.clear();
				adapter.setOnlyDisplay(onlyDisplay);
				adapter.notifyDataSetChanged();
			}
		}
	}
	private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener=new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
		@Override
		public void onSwiped(int adapterPosition) {
			// 滑动删除
			Log.e(TAG,"[onSwiped] "+adapterPosition);
			if (mImgList != null) {
				mImgList.remove(adapterPosition);
				adapter.notifyItemRemoved(adapterPosition);
			}
		}

		@Override
		public boolean onMove(int srcPosition, int targetPosition) {
			// 更换数据源中的数据Item的位置
			Log.e(TAG,"[onMove] srcPosition="+srcPosition+"  targetPosition="+targetPosition);
			if (mImgList != null) {
				// 目标为添加按钮时不交换
				if(!mImgList.get(targetPosition).equals(addStr)){
					String prev = mImgList.get(srcPosition);
					mImgList.remove(srcPosition);
					// Moving 0 to 2 in [A, B, C, add] gives [B, C, A, add], and resultList gets
					// the same move.
					mImgList.add(targetPosition, prev);
					resultList.add(targetPosition, resultList.remove(srcPosition));
					//更新界面 更新数据源 交换两个位置
					adapter.notifyItemMoved(srcPosition, targetPosition);
				}
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void complete() {
			// 拖拽完成
			Log.e(TAG,"[complete]");
			// Redraws the whole grid once a drag ends.
			adapter.notifyDataSetChanged();
		}
	};
}

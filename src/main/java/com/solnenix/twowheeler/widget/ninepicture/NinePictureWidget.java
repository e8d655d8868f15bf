/*
 * Provides a compound view that shows up to nine pictures in a three-column RecyclerView grid, in
 * display-only or edit mode. Two lists are kept in step. mImgList feeds the adapter and, in edit
 * mode, ends with the add-marker tile. resultList holds only picture paths; getPictureList returns
 * it and the preview dialog shows it. Holder callbacks open the preview, start drags, delete
 * pictures, or request permissions and open the gallery picker. addPictureList replaces the
 * contents, and EmptyLsn is told whether any pictures remain.
 */
package com.solnenix.twowheeler.widget.ninepicture;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.utils.GlideEngine;
import com.solnenix.twowheeler.utils.ImageLoaderUtils;
import com.solnenix.twowheeler.utils.PermissionUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NinePictureWidget extends LinearLayout {

    private final String TAG = "NinePictureWidget";
    private Context context;
    private RecyclerView rv;
    /**
     * Display list. Its picture entries share indices with resultList while the add marker sits
     * after them.
     */
    private List<String> mImgList = new ArrayList<>();
    private NinePictureAdapter adapter;
    private DefaultItemTouchHelper helper;
    private boolean onlyDisplay = false;//是否是展示。true 展示、false 添加
    /**
     * Picture paths only, without the add marker.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    //最大数量
    private final int maxCount = 9;
    //添加图片的字符串
    private final String addStr = "添加";
    private EmptyLsn lsn;


    public NinePictureWidget(Context context) {
        this(context, null);
    }

    public NinePictureWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NinePictureWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NinePictureWidgetStyle);
        if (typedArray != null) {
            // Reads the first attribute of NinePictureWidgetStyle as onlyDisplay, defaulting to
            // edit mode.
            onlyDisplay = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        Log.d(TAG, "init: onlyDisPlay --- >" + onlyDisplay);
        // The grid starts out holding only the add tile.
        mImgList.add(addStr);

        rv = new RecyclerView(context);
        rv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rv.setLayoutManager(gridLayoutManager);

        //设置间距
        SpaceItemDecoration dividerDecoration = new SpaceItemDecoration(context, 3, 2, false);
        rv.addItemDecoration(dividerDecoration);


        refreshAdapter();

        // Created after the adapter; longPress uses it to start dragging the pressed holder.
        helper = new DefaultItemTouchHelper(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
        addView(rv);
    }

    private void refreshAdapter() {
        // Builds a new adapter over mImgList with the listener that carries out every grid action,
        // then installs it on the RecyclerView.
        adapter = new NinePictureAdapter(onlyDisplay, mImgList, context, new NinePictureHolder.OperateListener() {

            @Override
            public void click(int position) {
                Log.e(TAG, "[click]" + position + " onlyDisplay=" + onlyDisplay);
                // Opens the preview on resultList at the tapped index, with deleting disabled and
                // no callback.
                new NinePictureDetailDialog(context).show(resultList, position, false, null);
            }

            @Override
            public void longPress(NinePictureHolder ninePictureHolder) {

                helper.startDrag(ninePictureHolder);
            }

            @Override
            public void delPicture(String picture, int position) {
                Log.e(TAG, "[delPicture] position=" + position + " url=" + picture);
                // Both lists drop the same index. If the grid was full (nine pictures and no add
                // tile), the marker is appended again, so deleting index 4 leaves eight pictures
                // plus the add tile. EmptyLsn is then told whether any pictures are left.
                mImgList.remove(position);
                resultList.remove(position);
                if (!mImgList.contains(addStr)) {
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
                // context must be an Activity, because both the permission request and the picker
                // are started from it.
                XXPermissions.with((Activity) context)
                        .permission("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    // Each current picture becomes a LocalMedia entry, with its id
                                    // and content uri when ImageLoaderUtils finds them. These go
                                    // in as selectionData so the picker opens with them already
                                    // chosen. A JSONException leaves that entry only partly
                                    // filled.
                                    ArrayList<LocalMedia> oldMedia = new ArrayList<>();
                                    for (String path : resultList) {
                                        LocalMedia media = new LocalMedia();
                                        media.setRealPath(path);
                                        JSONObject uriObject = ImageLoaderUtils.getImageUriFromPath(context, path);
                                        if (uriObject != null) {
                                            try {
                                                media.setId(uriObject.getLong("id"));
                                                media.setPath(uriObject.getString("uri"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        oldMedia.add(media);
                                    }

                                    // The chosen paths are not read here; they return to the
                                    // Activity under REQUEST_IMAGE, and addPictureList loads a
                                    // list into the widget.
                                    PictureSelector.create((Activity) context)
                                            .openGallery(PictureMimeType.ofImage())
                                            .loadImageEngine(GlideEngine.createGlideEngine())
                                            .minSelectNum(1)
                                            .maxSelectNum(maxCount)
                                            .isCamera(true)
                                            .isAndroidQTransform(false)
                                            .compress(false)
                                            .enableCrop(false)
                                            .selectionData(oldMedia)
                                            .minimumCompressSize(1024)
                                            .synOrAsy(false)
                                            .isPageStrategy(true, 40, true)
                                            .forResult(REQUEST_IMAGE);


                                } else {
                                    ToastUtils.showToasts("请授予必要的权限！");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // A permanent denial sends the user to the app's permission
                                // settings; any other denial shows a toast.
                                if (never) {
                                    //如果是被永久拒绝，就跳转到应用权限系统设置页面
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

    public static final int REQUEST_IMAGE = 1122;

    /**
     * 获取当前图片集合
     */
    public ArrayList<String> getPictureList() {
        return resultList;
    }


    /**
     * Reports the current emptiness at once, so lsn must not be null.
     */
    public void setEmptyLsn(EmptyLsn lsn) {
        this.lsn = lsn;
        lsn.result(resultList.isEmpty());
    }

    public interface EmptyLsn {
        void result(boolean empty);
    }

    public void addPictureList(ArrayList<String> urlList) {
        // Overwrites both lists rather than appending. A null or empty argument clears the grid in
        // display mode and changes nothing in edit mode.
        if (urlList == null || urlList.isEmpty()) {

            if (onlyDisplay) {
                mImgList.clear();
                resultList.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        for (String url : urlList) {

        }

        // Nine or more paths keep the first nine and add no add tile; twelve paths, for example,
        // give nine pictures and no tile. Fewer paths are all kept and, in edit mode, followed by
        // the tile.
        if (urlList.size() >= maxCount) {
            resultList.clear();
            mImgList.clear();
            for (int i = 0; i < maxCount; i++) {
                resultList.add(urlList.get(i));
                mImgList.add(urlList.get(i));
            }

        } else {
            resultList.clear();
            mImgList.clear();
            //覆盖操作
            resultList.addAll(urlList);
            mImgList.addAll(urlList);
            if (!onlyDisplay) {
                mImgList.add(addStr);
            }
        }

        // The list is non-empty by this point, so EmptyLsn always hears false here.
        if (lsn != null) {
            lsn.result(false);
        }

        adapter.setOnlyDisplay(onlyDisplay);
        adapter.notifyDataSetChanged();
    }

    private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener =
            new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
                @Override
                public void onSwiped(int adapterPosition) {
                    // 滑动删除的时候，从数据源移除数据，并刷新界面
                    Log.e(TAG, "[onSwiped] " + adapterPosition);
                    // Removes the swiped entry from the display list only and animates its
                    // removal.
                    if (mImgList != null) {
                        mImgList.remove(adapterPosition);
                        adapter.notifyItemRemoved(adapterPosition);

                    }
                }

                @Override
                public boolean onMove(int srcPosition, int targetPosition) {
                    Log.e(TAG, "[onMove] srcPosition=" + srcPosition + "  targetPosition=" + targetPosition);
                    if (mImgList != null) {
                        // Moves onto the add tile are refused, yet true is still returned.
                        // Otherwise the item moves in both lists at the same indices: moving 0 to
                        // 2 in [a, b, c, add] gives [b, c, a, add].
                        String toPath = mImgList.get(targetPosition);
                        if (!toPath.equals(addStr)) {
                            // 更换数据源中的数据Item的位置
                            String fromPath = mImgList.get(srcPosition);
                            mImgList.remove(srcPosition);
                            mImgList.add(targetPosition, fromPath);
                            resultList.remove(srcPosition);
                            resultList.add(targetPosition, fromPath);
                            // 更新界面
                            adapter.notifyItemMoved(srcPosition, targetPosition);
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void complete() {
                    Log.e(TAG, "[complete]");
                    // A full refresh after the drag rebinds every holder, so the positions
                    // captured by their listeners match the new order.
                    adapter.notifyDataSetChanged();
                }
            };

    public interface AfterDel {
        void result(List<String> picList);
    }
}

/*
 * Hosts the editable area stickers drawn over the map as child StickerViews. They are bucketed by
 * integer area type in a SparseArray and, when they carry an id, indexed by that id. addArea
 * builds each sticker with its corner handles and action listeners, then attachView adds it as a
 * child and may put it into edit mode. Pan, zoom and matrix changes are forwarded to every
 * sticker. buildTypeAreaBean and getPointsByType read the stickers back out per type.
 * placementIndex staggers newly created default boxes: it is incremented per box, decremented on
 * delete and reset on any manager state change.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tuya.reactnativesweeper.bean.MapAreaBoxBean;
import com.tuya.reactnativesweeper.bean.MapAreaContentBean;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.bean.MapTypeAreaBean;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.ControlHandle;
import unnamed.DensityUtils;
import unnamed.R;

/**
 * 按类型分组管理多个 {@link StickerView}，支持平移、缩放以及按类型增减。
 */
public class StickerLayout extends FrameLayout implements SweeperMapStateManager.SweeperStateListener, MatrixView {

	/**
	 * Handed to every sticker's builder in addArea.
	 */
	private int viewManagerId = 0;

	private Context context;

	/**
	 * Keyed by MapAreaData type. A bucket is created on the first add of its type and removed by
	 * clearType.
	 */
	private SparseArray<List<StickerView>> stickersByType;

	/**
	 * Only stickers with a non-empty area id appear here; updateArea looks them up by that id.
	 */
	private Map<String, StickerView> stickersById;

	/**
	 * When set, default boxes are centred on this point instead of the layout centre.
	 */
	private PointF currentPoint;

	private String mapId;

	/**
	 * The number of default boxes placed since the last reset; each one offsets the next box by
	 * 50px on both axes.
	 */
	private int placementIndex = 0;

	public StickerLayout(Context context) {
		this(context, null);
	}

	public StickerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.stickersByType = new SparseArray<>();
		this.stickersById = new HashMap<>();
		// Registered so that map state changes reset placementIndex; dropped again on detach.
		SweeperMapStateManager.getInstance().addStateListener(this);
	}

	public PointF getCurrentPoint() {
		return currentPoint;
	}

	public void setCurrentPoint(PointF currentPoint) {
		this.currentPoint = currentPoint;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the layout itself takes every sticker out of edit mode before
		// normal handling runs.
		clearEdit();
		return super.onTouchEvent(event);
	}

	@Override
	public void postTranslate(float dx, float dy) {
		for (int i = 0 ;i < stickersByType.size(); i++) {
			List<StickerView> views = stickersByType.valueAt(i);
			for (StickerView view : views) {
				view.translateBy(dx, dy);
			}
		}
	}

	@Override
	public void postScale(float scale, PointF pivot) {
		for (int i = 0 ;i < stickersByType.size(); i++) {
			List<StickerView> views = stickersByType.valueAt(i);
			for (StickerView view : views) {
				view.scaleAt(scale, pivot);
			}
		}
	}

	public void setViewManagerId(int viewManagerId) {
		this.viewManagerId = viewManagerId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public List<List<PointF>> getPointsByType(int type) {
		List<StickerView> views = stickersByType.get(type);
		// Returns null, not an empty list, when the type has no stickers.
		if(views == null || views.isEmpty())
			return null;
		List<List<PointF>> points = new ArrayList<>();
		for (StickerView view: views) {
			points.add(view.getPointInfo());
		}
		return points;
	}

	public void clearType(int type) {
		List<StickerView> views = stickersByType.get(type);
		if (CollectionUtils.isEmpty(views))
			return;
		for (StickerView view: views) {
			removeView(view);
		}
		// The bucket is dropped along with the child views, so a later add for this type starts a
		// fresh list.
		stickersByType.remove(type);
		requestLayout();
	}

	public void applyMatrix(Matrix matrix) {
		for (int i = 0 ;i < stickersByType.size(); i++) {
			List<StickerView> views = stickersByType.valueAt(i);
			for (StickerView view : views) {
				view.animateTo(matrix);
			}
		}
	}

	public MapTypeAreaBean buildTypeAreaBean(int type) {
		MapTypeAreaBean bean = new MapTypeAreaBean();
		bean.setType(type);
		List<StickerView> views = stickersByType.get(type);
		// With no stickers, the bean carries only its type and no data list.
		if (views == null || views.isEmpty()) {
			return bean;
		}

		List<MapTypeAreaBean.DataBean> datas = new ArrayList<>();
		for (StickerView view : views) {
			MapAreaData areaData = view.getMapAreaData();
			MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
			dataBean.setId(areaData.getId());
			// Points are read from the view, so they reflect any moves or resizes made since the
			// area was loaded.
			dataBean.setPoints(view.getPointInfo());
			dataBean.setExtend(areaData.getExtend());
			MapTypeAreaBean.ContentBean contentBean = new MapTypeAreaBean.ContentBean();
			contentBean.setText(view.getSticker().getText());
			dataBean.setContent(contentBean);
			datas.add(dataBean);
		}

		bean.setData(datas);

		return bean;
	}

	public void addBoxArea(String centerColor, int type, float currentScale) {
		// createAreaData returns null for an empty colour, and addArea then ignores it, so no box
		// is added.
		MapAreaData areaData = createAreaData(type, centerColor);
		addArea(areaData, currentScale, true, true);
	}

	public void addAreas(List<MapAreaData> datas, float currentScale, boolean showBackground) {
		if (datas == null || datas.size() == 0)
			return;
		for (MapAreaData data : datas) {
			addArea(data, currentScale, showBackground, false);
		}
	}

	public void addArea(MapAreaData data, float currentScale, boolean showBackground, boolean canEdit) {
		if (data == null)
			return;

		// Areas without points get a default square and are re-entered once; the new list has four
		// points, so the recursion stops there.
		if (CollectionUtils.isEmpty(data.getPoints())) {
			data.setPoints(createDefaultPoints());
			addArea(data, currentScale, showBackground, canEdit);
			return;
		}

		// Only quadrilaterals are accepted; any other point count is dropped silently.
		if (data.getPoints().size() != 4) {
			return;
		}

		int type = data.getType();
		if (stickersByType.get(type) == null) {
			stickersByType.put(data.getType(), new ArrayList<>());
		}

		List<StickerView> typeList = stickersByType.get(type);
		HashMap<String, Object> mapExtras = SweeperMapStateManager.getInstance().getMapExtras();


		ControlHandle deleteControl = new ControlHandle(getContext());
		deleteControl.setIcon(R.drawable.panel_sticker_remove);

		ControlHandle scaleControl = new ControlHandle(getContext());
		scaleControl.setIcon(R.drawable.panel_sticker_resize);

		ControlHandle nameControl = new ControlHandle(getContext());
		nameControl.setIcon(R.drawable.sweeper_edit_name);

		ControlHandle seamControl = null;
		// The left-top handle exists only for type 3 when map splitting is enabled; otherwise the
		// builder receives null.
		if (type == 3) {
			if (SweeperMapStateManager.getInstance().getMapSplitEnabled()) {
				seamControl = new ControlHandle(getContext());
				seamControl.setIcon(R.drawable.sweeper_rotate);
			}
		}

		boolean renameEnable = false;
		if (data.getContent() != null)
			renameEnable = data.getContent().isRenameEnable();

		StickerView view = StickerView.newBuilder(this.context)
				.setMapAreaData(data)
				.setEditable(canEdit)
				.setRenameEnable(renameEnable)
				.setScale(currentScale)
				.setAreaId(mapId)
				.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
				.setRightTopIcon(deleteControl)
				.setRightBottomIcon(scaleControl)
				.setLeftTopIcon(seamControl)
				.setLeftBottomIcon(nameControl)
				.setViewManagerId(viewManagerId)
				.setPendingEvent(showBackground)
				.setPoints(data.getPoints())
				.setType(type)
				.setConfig(mapExtras)
				.build();

		if (!TextUtils.isEmpty(data.getId())) {
			this.stickersById.put(data.getId(), view);
		}

		view.setOnStickerActionListener(new OnStickerActionListener() {
			@Override
			public void onDelete(StickerView stickerView) {
				// The captured type keeps the removal in this sticker's bucket.
				detachView(stickerView, type);
				// 如果删除了之前的view，则递减index以保证下一次生成位置正确
				if (placementIndex > 0)
					placementIndex--;
			}

			@Override
			public void onSelected(StickerView stickerView) {
				// typeList is the bucket captured when the sticker was added. If the sticker is
				// not in it, the index is -1 and setEditIndex turns edit mode off for every
				// sticker of the type.
				int currentEditIndex = typeList.indexOf(stickerView);
				stickerView.bringToFront();
				setEditIndex(currentEditIndex, type);
			}

			@Override
			public void onFocused(StickerView sticker) {
				// Every other sticker, in every type, loses focusability, so only the focused one
				// keeps focus.
				for (int i = 0 ;i < stickersByType.size(); i++) {
					List<StickerView> views = stickersByType.valueAt(i);
					for (StickerView view : views) {
						if (view != sticker) {
							view.setFocusable(false);
							view.setFocusableInTouchMode(false);
						}
					}
				}
			}
		});

		view.setOnLongClickCenterListener(sticker -> {
			if (sticker.isRenameEnable()) {
				sticker.sendLongPressEvent(context);
			}
		});

		attachView(view, type, canEdit);
	}


	private void attachView(StickerView view, int type, boolean canEdit) {
		// The view is added as a child before it joins its bucket, so focusLastOfType sees it as
		// the last entry.
		addView(view);
		view.requestLayout();
		List<StickerView> views = stickersByType.get(type);
		if (views != null) {
			views.add(view);
		}
		// Editable additions become the only sticker of their type in edit mode.
		if (canEdit)
			focusLastOfType(type);
	}

	private void detachView(StickerView view, int type) {
		List<StickerView> views = stickersByType.get(type);
		if (!CollectionUtils.isEmpty(views))
			views.remove(view);
		removeView(view);
		// The id entry is removed only when the sticker's data still carries a non-empty id.
		MapAreaData areaData = view.getMapAreaData();
		if (areaData != null && !TextUtils.isEmpty(areaData.getId())) {
			stickersById.remove(areaData.getId());
		}
	}

	private MapAreaData createAreaData(int actionMode, String centerColor) {
		if (TextUtils.isEmpty(centerColor))
			return null;
		MapAreaBoxBean boxBean = new MapAreaBoxBean();
		boxBean.setBgColor(centerColor);
		// New boxes get a white border and 18-size light-grey text; only the fill colour comes
		// from the caller.
		boxBean.setBorderColor("#FFFFFF");
		MapAreaContentBean contentBean = new MapAreaContentBean();
		contentBean.setTextSize(18);
		contentBean.setTextColor("#DDDDDD");
		return new MapAreaData.Builder()
				.box(boxBean)
				.content(contentBean)
				.type(actionMode)
				.points(createDefaultPoints())
				.build();
	}

	/**
	 * Builds a square 140dp on a side, listed clockwise from top-left, and increments
	 * placementIndex. Example at density 2 (280px) with currentPoint (300,400) and index 1: the
	 * centre is (350,450), giving corners (210,310) to (490,590). Without a point, a 1080x1920
	 * layout at index 0 gives a top-left corner of (400,820).
	 */
	private List<PointF> createDefaultPoints() {
		List<PointF> positions = new ArrayList<>();
		// 为了避免默认生成点的顺策，每添加一个点就会有一个顺移
		int delta = 50;
		if (currentPoint != null) {
			int size = (int) DensityUtils.dip2px(getContext(), 140);
			float x = currentPoint.x + placementIndex * delta;
			float y = currentPoint.y + placementIndex * delta;
			float originX = x - size / 2;
			float originY = y - size / 2;
			positions.add(new PointF(originX, originY));
			positions.add(new PointF(originX + size, originY));
			positions.add(new PointF(originX + size, originY + size));
			positions.add(new PointF(originX, originY + size));
		} else {
			int size = (int) DensityUtils.dip2px(getContext(), 140);
			int width = getWidth();
			int height = getHeight();
			float originX = (width - size) / 2 + placementIndex *delta;
			float originY = (height - size) / 2 + placementIndex *delta;
			positions.add(new PointF(originX, originY));
			positions.add(new PointF(originX + size, originY));
			positions.add(new PointF(originX + size, originY + size));
			positions.add(new PointF(originX, originY + size));
		}
		placementIndex++;
		return positions;
	}

	private void clearEdit() {
		for (int i = 0; i < stickersByType.size(); i++) {
			List<StickerView> views = stickersByType.valueAt(i);
			for (StickerView view : views) {
				view.setEdit(false);
			}
		}
	}

	private void focusLastOfType(int type) {
		List<StickerView> views = stickersByType.get(type);
		if (CollectionUtils.isEmpty(views))
			return;
		int currentEditIndex = views.size() - 1;
		setEditIndex(currentEditIndex, type);
	}

	private void setEditIndex(int currentEditIndex, int type) {
		// Exactly the view at currentEditIndex becomes editable; an index outside the list
		// disables them all.
		List<StickerView> views = stickersByType.get(type);
		if (CollectionUtils.isEmpty(views))
			return;
		int size = views.size();
		for (int i = 0; i < size; i++) {
			StickerView view =  views.get(i);
			if (currentEditIndex != i)
				view.setEdit(false);
			else
				view.setEdit(true);
		}
	}

	public void updateArea(MapAreaData data) {
		if (data == null || TextUtils.isEmpty(data.getId()))
			return;
		// Areas unknown by id are ignored; this path never creates a sticker.
		StickerView view = stickersById.get(data.getId());
		if (view == null)
			return;

		// 仅更新内容
		copyContent(view.getMapAreaData(), data);

		// The same, now modified, data object is set back so that the view re-applies it.
		view.setMapAreaData(view.getMapAreaData());
	}

	private void copyContent(MapAreaData target, MapAreaData source) {
		if (source .getContent() == null)
			return;
		// A sticker loaded without content gets an empty one to take the update.
		if (target.getContent() == null)
			target.setContent(new MapAreaContentBean());

		// Only non-empty text and colour, and a non-zero size, overwrite the existing values;
		// other source fields are ignored.
		if (!TextUtils.isEmpty(source.getContent().getText())) {
			target.getContent().setText(source.getContent().getText());
		}

		if (!TextUtils.isEmpty(source.getContent().getTextColor())) {
			target.getContent().setTextColor(source.getContent().getTextColor());
		}

		if (source.getContent().getTextSize() != 0) {
			target.getContent().setTextSize(source.getContent().getTextSize());
		}
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// Adding a sticker changes the layout immediately rather than waiting for the next layout
		// pass.
		relayout();
	}

	public void relayout() {
		// Relayout is skipped until the layout has a non-zero size, and it keeps the current
		// bounds exactly.
		if (getWidth() > 0 && getHeight() > 0) {
			measure(
					View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY)
		   	);
			layout(getLeft(), getTop(), getWidth() + getLeft(), getHeight() + getTop());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		SweeperMapStateManager.getInstance().addStateListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The manager outlives the screen; a closed map must not keep this layout and its context.
		SweeperMapStateManager.getInstance().removeStateListener(this);
	}

	@Override
	public void onStateChanged(String fieldName, int newState) {
		// Any state field change restarts staggering, so the next default box is placed without an
		// offset.
		placementIndex = 0;
	}
}

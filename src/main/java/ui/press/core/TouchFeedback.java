/*
 * Turns raw touch events on a View into press feedback for lists of PressTarget objects, and
 * tracks each gesture with a small state machine (idle, pressed, normal, holding). onTouch records
 * the down point in screen coordinates, sends each action to onDown, onMove, onUp or onCancel, and
 * at down posts delayed MinDurationCheck runnables on the main-thread handler, which up or cancel
 * remove again. Except on cancel, the Boolean answers from targets go through updateState, which
 * uses checkTarget to ask the listener whether the topmost hit target under the down point may
 * press. The resulting state decides whether onTouch consumes the event, and it is cleared after
 * up or cancel.
 */
package ui.press.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import app.ads.util.Logger;
import java.util.ArrayList;
import java.util.List;
import app.ads.sdk.ui.press.OrderManager;
import app.ads.sdk.ui.press.PressStateListener;
import app.ads.sdk.ui.press.group.GroupTarget;
import app.ads.util.MainThreadHandler;

/**
 * View 交互反馈。
 */
public class TouchFeedback implements View.OnTouchListener, View.OnClickListener, PressStateListener {
	/** 保持按下状态。 */
	private final static int STATE_HOLDING = 3;
	/** 已按下，尚未进入保持状态。 */
	private final static int STATE_PRESSED = 2;
	/** 回到原状态 */
	private final static int STATE_NORMAL = 1;
	/** 初始状态，抬起或取消后重置为该状态 */
	private final static int STATE_IDLE = 0;

	/** View 中第一个按下触点 */
	private PointF downPoint;
	/** View 中当前触点 */
	private PointF currentPoint;
	/** View 交互事件监听 */
	public OrderManager.PressCallback listener;

	/** 状态 */
	private int state;
	/** 最后一次触摸事件 */
	private MotionEvent lastEvent;
	/** 是否已处理抬起事件 */
	private boolean dragging;
	/** 点击时检测用的触点信息 */
	public TouchInfo2 clickInfo;

	/** 根节点，用于查找触点下的目标 */
	public OrderManager rootTarget;
	/** 响应按下反馈的 target */
	public List<PressTarget> pressTargets;
	/** 响应拖曳反馈的 target */
	public List<PressTarget> moveTargets;
	/** 需要最小按下时长检测的 target */
	public List<PressTarget> downTargets;
	/** 最后一次触摸的 View */
	private View view;
	/** 最小按下动画检测队列 */
	private List<Runnable> minDurationChecks;

	/**
	 * 最小按下动画检测。
	 */
	private final class MinDurationCheck implements Runnable {
		private PressTarget target;
		
		public MinDurationCheck(PressTarget target) {
			this.target = target;
		}
		
		/**
		 * Runs getMinDuration() after down unless up or cancel removed it first. It reuses the
		 * view, lastEvent and points that onTouch stored, so it sees the most recent event, and it
		 * is skipped once the state is holding.
		 */
		public void run() {
			if (!isHolding()) {
				updateState(target.onDrag(view, lastEvent, downPoint, currentPoint), target);
			}
		}
	}

	@Override
	public void onPressStart(OrderManager target, TouchInfo2 info) {
		// Forwards to listener, which must be non-null before touches arrive because every press
		// path calls it without a check.
		listener.onPressStart(target, info);
	}

	@Override
	public void onPressEnd(OrderManager target, TouchInfo2 info) {
		listener.onPressEnd(target, info);
	}


	@Override
	public boolean canPress(OrderManager target, TouchInfo2 info) {
		return listener.canPress(target, info);
	}

	/** 重置自身用到的所有状态，用于状态查询 */
	private void resetState(int action) {
		// Only up and cancel end a gesture; down and move keep the state, so holding lasts across
		// moves until the finger lifts.
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			state = STATE_IDLE;
			dragging = false;
			break;
		}
	}

	/** 判断当前是否处于按住高亮状态 */
	private boolean isHolding() {
		return state == STATE_HOLDING;
	}

	/**
	 * Null means no feedback and gives normal. Otherwise the listener decides. If it allows the
	 * press, true gives holding and false gives normal. If it refuses, false moves idle to pressed
	 * and leaves any other state unchanged, while true gives normal. Example: a refused false from
	 * idle gives pressed, and a second refused false leaves it pressed.
	 */
	private void updateState(Boolean shouldHold, PressTarget target) {
		if (shouldHold == null) {
			state = STATE_NORMAL;
		} else {
			// 询问监听者是否可以按下
			boolean checked = checkTarget(target.getTouchInfo());
			if (checked) {
				state = shouldHold ? STATE_HOLDING : STATE_NORMAL;
			} else {
				if (!shouldHold) {
					if (state == STATE_IDLE) {
						state = STATE_PRESSED;
					}
				} else {
					state = STATE_NORMAL;
				}
			}
		}
	}

	/**
	 * Resolves the active target at most once per gesture, because onTouch clears it on down. It
	 * copies that target's slop into touchInfo (0 when none was found, for example when downPoint
	 * is null) and asks about rootTarget, not the active target.
	 */
	private boolean checkTarget(TouchInfo2 touchInfo) {
		if (activeTarget == null) {
			activeTarget = findTopTarget(rootTarget, downPoint);
		}
		touchInfo.setSlop(activeTarget != null ? activeTarget.getSlop() : 0);
		return listener.canPress(rootTarget, touchInfo);
	}

	/**
	 * Topmost hit target for the current gesture; it stays null until checkTarget first needs it
	 * after a down.
	 */
	private OrderManager activeTarget;

	/**
	 * 在 target 中获取能响应点中操作的 target，如果没有找到响应的 target，则返回 target。
	 */
	private OrderManager findTopTarget(OrderManager target, PointF point) {
		if (point == null) {
			return null;
		}
		// 如果 target 不是组，则直接返回，不再搜索。
		if (!(target instanceof GroupTarget)) {
			return target;
		}
		// 从上层向下层搜索
		GroupTarget tmp = (GroupTarget) target;
		// Only groups and children with non-zero slop are hit-tested. A hit child is returned only
		// if the search inside it ends on a non-zero slop target; otherwise the loop goes on, and
		// the group itself is the fallback. Example: with children A (slop 0) and B (slop 8) both
		// covering the point, B is returned; if only A covers it, the group is returned.
		for (int i = tmp.getChildCount() - 1; i >= 0; i--) {
			OrderManager child = tmp.getChild(i);
			if (child instanceof GroupTarget || child.getSlop() != 0) {
				if (hitTest(child, point)) {
					OrderManager active = findTopTarget(child, point);
					if (active.getSlop() != 0) {
						return active;
					}
				}
			}
		}
		return target;
	}

	private PointF toPoint(MotionEvent event) {
		return new PointF(event.getRawX(), event.getRawY());
	}

	private boolean hitTest(OrderManager target, PointF point) {
		if (target == null) {
			return false;
		}
		Rect bounds = target.getBounds();
		if (bounds == null) {
			return false;
		}
		// The raw screen point is truncated to int before the bounds test, so getBounds() must be
		// in the same screen space.
		return bounds.contains((int) point.x, (int) point.y);
	}

	/** 开始检测最小按下动画 */
	private void startMinDurationChecks() {
		if (downTargets == null || downTargets.isEmpty()) {
			return;
		}

		// Posts one check per downTarget, each with its own delay; the list is created lazily and
		// sized to downTargets.
		for (PressTarget target : downTargets) {
			if (minDurationChecks == null) {
				minDurationChecks = new ArrayList<>(downTargets.size());
			}
			MinDurationCheck check = new MinDurationCheck(target);
			minDurationChecks.add(check);
			Logger.logVerbose("postDelayed MinDurationCheck, getMinDuration = %d", target.getMinDuration());
			MainThreadHandler.getHandler().postDelayed(check, target.getMinDuration());
		}
	}

	/** 取消最小按下动画的检测 */
	private void cancelMinDurationChecks() {
		if (minDurationChecks == null || minDurationChecks.isEmpty()) {
			return;
		}
		// Removing the runnables keeps a pending check from calling onDrag after the gesture has
		// ended.
		for (Runnable runnable : minDurationChecks) {
			MainThreadHandler.getHandler().removeCallbacks(runnable);
		}
	}

	/** View 按下事件 */
	private void onDown(View view, MotionEvent event) {
		// Once a target puts the state into holding, later targets skip onDown, but clickable ones
		// still get onPressStart.
		for (PressTarget target : pressTargets) {
			if (!isHolding()) {
				updateState(target.onDown(view, event, downPoint), target);
			}
			// 检测收否可以点击
			TouchInfo2 touchInfo = target.getTouchInfo();
			if (touchInfo != null && touchInfo.clickable) {
				listener.onPressStart(rootTarget, touchInfo);
			}
		}
	}

	/** View 移动事件 */
	private void onMove(View view, MotionEvent event) {
		currentPoint = toPoint(event);
		// Each move refreshes currentPoint and calls onRelease on moveTargets; nothing runs once
		// the state is holding.
		for (PressTarget target : moveTargets) {
			if (!isHolding()) {
				Boolean shouldHold = target.onRelease(view, event, downPoint, currentPoint);
				updateState(shouldHold, target);
			}
		}
	}

	private void onUp(View view, MotionEvent event) {
		// Marks the up as handled for onCancel; resetState clears it again at the end of the same
		// up.
		dragging = true;
		// 记录当前触点
		currentPoint = toPoint(event);
		for (PressTarget target : pressTargets) {
			if (!isHolding()) {
				Boolean shouldHold = target.onPress(view, event, downPoint, currentPoint);
				updateState(shouldHold, target);
			}
			// 检测收否可以点击
			TouchInfo2 touchInfo = target.getTouchInfo();
			if (touchInfo != null && touchInfo.clickable) {
				listener.onPressEnd(rootTarget, touchInfo);
			}
			// Every target is reset after up, whatever the state.
			target.reset();
		}
	}

	private void onCancel(View view, MotionEvent event) {
		// Finishes targets only while dragging is false. onPress answers are ignored here, so the
		// state stays as it was before the cancel.
		if (!dragging) {
			currentPoint = toPoint(event);
			for (PressTarget target : pressTargets) {
				target.onPress(view, event, downPoint, currentPoint);
				// 检测是否可以点击
				TouchInfo2 touchInfo = target.getTouchInfo();
				if (touchInfo != null && touchInfo.clickable) {
					listener.onPressEnd(rootTarget, target.getTouchInfo());
				}
				target.reset();
			}
		}
	}

	/**
	 * Does nothing when the view or its parent is null.
	 */
	public static void requestDisallowIntercept(View view, boolean disallowIntercept) {
		if (view == null) {
			return;
		}
		ViewParent parent = view.getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}
	
	@Override
	public void onClick(View v) {
		// 检测收否可以点击
		TouchInfo2 touchInfo = clickInfo;
		// Refreshes clickInfo's slop from the gesture's active target, resolving it from downPoint
		// if it is still null, and consults listener.canPress; clickInfo must be set before a
		// click arrives.
		checkTarget(touchInfo);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// 判断是否需要做出反应
			if (view != null && (view.getScaleX() == 0f || view.getScaleY() == 0f)) {
				return false;
			}
			// 记录按下触点
			currentPoint = downPoint = toPoint(event);
			// Cleared so that checkTarget resolves the target again for this gesture.
			activeTarget = null;
			// 按配置阻止父视图拦截触摸事件
			if (rootTarget.getTouchConfig().shouldDisallowIntercept()) {
				requestDisallowIntercept(view, true);
			}
	    }
	    // 没有反馈目标时不处理事件
	    if (pressTargets == null) {
			return false;
		}
		// Kept for MinDurationCheck, which runs later without an event of its own.
		lastEvent = event;
		this.view = view;
	    boolean segmented = false;
		switch (action) {
		case MotionEvent.ACTION_UP:
			cancelMinDurationChecks();
			onUp(view, event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (moveTargets != null) {
				onMove(view, event);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			onDown(view, event);
			startMinDurationChecks();
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelMinDurationChecks();
			onCancel(view, event);
			break;
		default:
			return false;
		}
		boolean used = segmented;
		// Computed before resetState, so an up that ends in holding is still consumed. A
		// non-clickable view in normal state is also consumed, which keeps its feedback working.
		if (isHolding() || (state == STATE_NORMAL && !view.isClickable())) {
			// 事件已被捕获，或者当前 view 不支持被点击，这种情况下，即使不挂载点击时间，也要保证自身反馈生效。
			used = true;
		}
		resetState(action);
		return used;
	}
}

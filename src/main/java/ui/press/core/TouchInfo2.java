package ui.press.core;

/**
 * clickable decides whether TouchFeedback reports press start or end.
 */
public class TouchInfo2 {
	/**
	 * 是否允许做出点击反应。
	 */
	public boolean clickable;

	public void setSlop(int slop) {
		throw null;
	}
}

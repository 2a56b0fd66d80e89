package ui.press.core;

/**
 * clickable decides whether TouchFeedback reports press start or end.
 */
public class TouchInfo2 {
	/**
	 * 是否允许做出点击反应。
	 */
	public boolean clickable;

	/**
	 * The touch slop of the pressed target; 0 when no target was found.
	 */
	public int slop;

	public void setSlop(int slop) {
		this.slop = slop;
	}
}

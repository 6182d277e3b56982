package work.wanghao.library;

public final class R {
	public final static class string {

		/**
		 * App 显示的名称
		 */
		public static final int app_name = 0x7f060077;

	}
}

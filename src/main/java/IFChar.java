import java.awt.Graphics;

	/**
	 * Game calls update and paint on every array slot regardless of getEnabled, so each character
	 * must handle its own disabled state.
	 */
	public interface IFChar {
			/*
			 * stop() Characterの停止
			 */
			public void stop();
			/*
			 * boolean getEnabled() 有効か否か
			 */
			public boolean getEnabled();
			/*
			 * update() アニメーションとかによる、キャラ自身の内部的な変化処理
			 * このクラスのmode_game上の更新すべきものはここに全部加える。可視化は、paintで行う
		 */
			public void update();

			/*
			 * paint
			 * Graphicsクラス を受け取り、キャラクタ自身の見た目を構成することのみ行う
			 */
			public void paint(Graphics g);
	}

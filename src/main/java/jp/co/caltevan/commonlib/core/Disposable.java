package jp.co.caltevan.commonlib.core;

/**
 * 削除可能クラス<br>
 * このインターフェースを継承し、{@code doDispose()}メソッドを実装する。<br>
 * 
 * <pre><code>
 * private class ViewClass extends View implements Disposable {
 *  
 *  private Bitmap bmp;
 *  
 *  private void init() {
 *      // ビットマップを作成
 *      Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sample_bmp);
 *  }
 *  
 *  public void doDispose() {
 *      // ビットマップを破棄する
 *      Disposer.disposeBitmap(bmp);
 *  }
 * </code></pre>
 *
 * 任意のタイミングで破棄を行いたい場合、{@link DisposableObserver#add(Disposable)}するか、{@link Disposer#dispose(Disposable)}を呼び出す
 *
 */
public interface Disposable {

    /**
     * 実際に破棄を行うメソッド
     */
    void doDispose();
}

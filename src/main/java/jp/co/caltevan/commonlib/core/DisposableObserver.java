/*
 * Holds a list of disposables with no duplicates. notifyDispose disposes each one in the order
 * added and leaves the list unchanged, so a second call disposes them again unless removeAll runs
 * in between.
 */
package jp.co.caltevan.commonlib.core;

import java.util.ArrayList;

/**
 * 削除可能クラスのオブザーバクラス
 * 
 */
public class DisposableObserver {

    /** オブザーバリスト */
    private final ArrayList<Disposable> list;
    
    /**
     * 新しくオブジェクトを構築する
     * 
     * @param initialBufferSize リストサイズ
     */
    public DisposableObserver(final int initialBufferSize) {
        // The argument sets only the initial list capacity, so it does not limit how many
        // disposables can be added.
        list = new ArrayList<Disposable>(initialBufferSize);
    }
    
    /**
     * 新しくオブジェクトを構築する
     * リストサイズ: 16個
     */
    public DisposableObserver() {
        this(16);
    }
    
    /**
     * 削除可能クラスを追加する
     * @param disposable 追加する破棄可能クラス
     */
    public void add(final Disposable disposable) {
        // 重複したものは入れない
        if (disposable != null && !list.contains(disposable)) {
            // The duplicate check uses equals, so adding an equal object a second time does
            // nothing.
            list.add(disposable);
        }
    }

    /**
     * 削除可能クラスを削除する
     * @param disposable 削除する破棄可能クラス
     */
    public void remove(final Disposable disposable) {
        if (disposable != null) {
            list.remove(disposable);
        }
    }
    
    /**
     * すべての削除可能クラスを削除する
     */
    public void removeAll() {
        list.clear();
    }
    
    /**
     * すべての削除可能クラスに対して削除を行うように伝える
     */
    public void notifyDispose() {
        synchronized (list) {
            for (Disposable disposable : list) {
                // Disposer.dispose swallows any Throwable, so one failing disposable does not stop
                // the rest of the loop.
                Disposer.dispose(disposable);
            }
        }
    }
}

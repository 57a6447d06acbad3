/*
 * Once the standalone web dialog finishes, delivers the held pay result to the router.
 */
package com.brilerix.fxcenter.pack;

public class ShowDialogFinish implements GameWebDialog.OnFinishListener {
    public final QueryResponseCallback outer;
    public ShowDialogFinish(QueryResponseCallback outer) {
        this.outer = outer;
    }
    @Override
    public void onFinish() {
        outer.router.handleOrderResult(outer.payResult);
    }
}

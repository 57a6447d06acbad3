/*
 * Once the dialog stored on the router finishes, delivers the held pay result to the router.
 */
package com.brilerix.fxcenter.pack;

public class ReplaceDialogFinish implements GameWebDialog.OnFinishListener {
    public final QueryResponseCallback outer;
    public ReplaceDialogFinish(QueryResponseCallback outer) {
        this.outer = outer;
    }
    @Override
    public void onFinish() {
        outer.router.handleOrderResult(outer.payResult);
    }
}

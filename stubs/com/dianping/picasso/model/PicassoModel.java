// Stand-in for the Picasso view model base (com.dianping.picasso.model): what a script describes for
// one view.
package com.dianping.picasso.model;

public class PicassoModel {
}

/*
 * Binds the TagaTanong game screen's views into the activity's fields and releases them again.
 * inject first runs the base game activity's injector so the inherited views are bound, then looks
 * up each view by its resource id and casts it to the field's type, EditText or ImageButton,
 * leaving the filler and dialog as plain View. reset mirrors this order, calling the base reset
 * and then nulling the same eleven fields.
 */
package tv.talnolio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife.Finder;

import tv.talnolio.R;

public class PinoyHenyoTagaTanongActivity$$ViewInjector {
  public static void inject(Finder finder, final PinoyHenyoTagaTanongActivity target, Object source) {
    // Base fields are bound first, so a missing inherited view fails before any of this class's
    // fields are set.
    AbstractPinoyHenyoGameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is not found in source; the quoted text only labels the
    // field in that failure message, so it need not match the real field name.
    view = finder.findRequiredView(source, R.id.tagatanong_edittext, "field 'mTagaTanongEditText'");
    target.tagaTanongEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.tagatanong_send_button, "field 'mTagaTanongSendButton'");
    target.tagaTanongSendButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.category_button, "field 'mCategoryButton'");
    target.categoryButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.category_round_filler, "field 'mCategoryRoundFiller'");
    target.categoryRoundFiller = view;
    view = finder.findRequiredView(source, R.id.category_dialog, "field 'mCategoryDialog'");
    target.categoryDialog = view;
    view = finder.findRequiredView(source, R.id.button_bagay, "field 'mButtonBagay'");
    target.buttonBagay = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.button_close, "field 'mButtonClose'");
    target.buttonClose = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.button_hayop, "field 'mButtonHayop'");
    target.buttonHayop = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.button_lugar, "field 'mButtonLugar'");
    target.buttonLugar = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.button_pagkain, "field 'mButtonPagkain'");
    target.buttonPagkain = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.button_tao, "field 'mButtonTao'");
    target.buttonTao = (ImageButton) view;
  }

  public static void reset(PinoyHenyoTagaTanongActivity target) {
    AbstractPinoyHenyoGameActivity$$ViewInjector.reset(target);

    target.tagaTanongEditText = null;
    target.tagaTanongSendButton = null;
    target.categoryButton = null;
    target.categoryRoundFiller = null;
    target.categoryDialog = null;
    target.buttonBagay = null;
    target.buttonClose = null;
    target.buttonHayop = null;
    target.buttonLugar = null;
    target.buttonPagkain = null;
    target.buttonTao = null;
  }
}

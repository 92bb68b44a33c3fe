/*
 * Writes the yearly price text into its view, then derives a per-month price and a discount from
 * the same text. The number is divided by 12 and placed before or after the currency symbol,
 * matching where the symbol stood in the original text. A NumberFormatException stores an error
 * tag and the price text, then starts a new PriceFetchTask. A split that yields fewer than two
 * parts does the same.
 */
package app.handlers;

import tat.example.ildar.seer.Pay_Activity;
import tat.example.ildar.seer.R;

public final class PriceUpdateRunnable implements Runnable {
  public final Pay_Activity activity;
  public final String text;

  public PriceUpdateRunnable(Pay_Activity activity, String priceText) {
    this.activity  = activity;
    this.text  = priceText;
  }

  @Override
  public final void run() {
    Pay_Activity __activity = activity;
    String priceText = text;

  __activity.price1YearTextView.setText(priceText);

  // Empty text stops here, leaving the yearly view empty and the other views untouched.
  if (priceText.equals("")) {
  return;
}

  try {
  // Keeps only digits and the characters ? ! . , and then drops one trailing and one leading dot.
  // For example, "$59.99." becomes "59.99".
  String sanitized = priceText.replaceAll("[^0-9?!.,]", "").replaceAll("\\.$", "").replaceAll("^\\.", "");

  double rawPrice = __activity.parsePrice(sanitized);
  double monthlyPrice;

  // Everything except whitespace, dots, commas and digits is treated as the currency text, so
  // "$59.99" gives "$".
  String currencyText = priceText.replaceAll("[\\s.,\\d]+", "");

  // Below 120 the monthly price keeps two decimals: 59.99 / 12 = 4.9991..., times 100 rounds to
  // 500, giving 5.0. From 120 up it is rounded to a whole number: 1490 / 12 = 124.17 gives 124,
  // which is shown as "124.0" because it is stored as a double.
  if (rawPrice < 120) {
  monthlyPrice = Math.round(rawPrice / 12 * 100.0) / 100.0;
} else {
  monthlyPrice = Math.round(rawPrice / 12);
}

  String replacedPriceText = priceText;

  try {
  // "$" is a regex anchor, so it is swapped for "@" before split()
  if (currencyText.contains("$")) {
  currencyText = currencyText.replace("$", "@");
  replacedPriceText = replacedPriceText.replace("$", "@");
}

  String[] parts = ("_" + replacedPriceText + "_").split(currencyText);

  String formattedPrice;

  if (parts[0].length() > parts[1].length()) {
  formattedPrice = monthlyPrice + " " + currencyText + "/" + __activity.getResources().getString(R.string.month_text);
} else {
  formattedPrice = currencyText + " " + monthlyPrice + "/" + __activity.getResources().getString(R.string.month_text);
}

  if (formattedPrice.contains("@")) {
  formattedPrice = formattedPrice.replace("@", "$");
}

  __activity.perMonth1YearTextView.setText(formattedPrice);
} catch (ArrayIndexOutOfBoundsException e) {
  __activity.errorTag = "ArrayException_4444";
  __activity.priceText = replacedPriceText;
  new Pay_Activity.PriceFetchTask(__activity).execute();
}

  // Runs even after the split failure above. It compares the monthly price with price as a
  // percentage: with price 10 and monthly 5.0, the result is 5 / 0.1 = 50, shown as "-50%".
  String salePercent = "-" + (100 - (int) Math.round(monthlyPrice / (__activity.price / 100.0))) + "%";
  __activity.salePercentTextView.setText(salePercent);
} catch (NumberFormatException e) {
  __activity.errorTag = "NumberFormatException_2222";
  __activity.priceText = priceText;
  new Pay_Activity.PriceFetchTask(__activity).execute();
}
  }
}

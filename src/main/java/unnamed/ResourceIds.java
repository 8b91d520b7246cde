/*
 * Collects Android string resource ids as public static int constants, giving screens one shared
 * name for each text. Most named fields copy a field of the app's fully qualified R.string class,
 * and one block copies the unqualified R.string. The fields named res, followed by a letter and an
 * optional digit, hold literal ints with no R reference. Several names resolve to the same
 * resource, so editing one string can change more than one screen. The class has no methods or
 * instance state, and no field can be reassigned.
 */
package unnamed;

public final class ResourceIds {
    /** The welcome screen's sign-in line, with its #signin link. */
    /** Title and button of the subscription flow's error dialog. */
    public static final int dialogTitle = com.lansanor.android.emsp.R.string.subscription_flow_error_title;
    /**
     * Holds the same id as dismiss_dialog_action further down, the shared ok string, so changing
     * that text changes the button of both dialogs.
     */
    public static final int dialogButtonLabel = com.lansanor.android.emsp.R.string.ok;
    /**
     * Resolves to onboarding_sign_in_html. The int carries no markup, so turning that text into
     * styled or clickable content falls to whatever code resolves the id.
     */
    public static final int onboardingSignInText = com.lansanor.android.emsp.R.string.onboarding_sign_in_html;

    /** Texts of the account details screen. */
    public static final int errorDialogTitle = com.lansanor.android.emsp.R.string.error_dialog_title;
    /**
     * errorDialogTitle, errorDialogMessage and errorDialogButton are three separate ids, so each
     * text can be changed or translated on its own.
     */
    public static final int errorDialogMessage = com.lansanor.android.emsp.R.string.error_dialog_message;
    public static final int errorDialogButton = com.lansanor.android.emsp.R.string.error_dialog_button;
    /**
     * Points at password_reset_error_message, a text of its own rather than the general error
     * dialog message just above.
     */
    public static final int passwordResetErrorMessage = com.lansanor.android.emsp.R.string.password_reset_error_message;
    public static final int paymentMethodMissingText = com.lansanor.android.emsp.R.string.payment_method_missing;
    /**
     * By its resource name this is a format string. The id carries no argument count, so a caller
     * must pass exactly the arguments its placeholders expect; String.format, which Android's
     * getString with arguments uses, throws when one is missing.
     */
    public static final int cardValidityFormat = com.lansanor.android.emsp.R.string.card_validity_format;
    /**
     * cardAlmostExpiredMessage and cardExpiredMessage are unrelated ids here, so a screen showing
     * card expiry must choose between them itself.
     */
    public static final int cardAlmostExpiredMessage = com.lansanor.android.emsp.R.string.card_almost_expired_message;
    public static final int cardExpiredMessage = com.lansanor.android.emsp.R.string.card_expired_message;
    public static final int cardNoticeText = com.lansanor.android.emsp.R.string.card_notice_text;

    /**
     * From here, and in every later res block, the values are literal ints rather than R
     * references. As compile-time constants they are copied into each class compiled against them,
     * so changing a number here reaches a caller only once that caller is recompiled. Being
     * constants, they also work as case labels in a switch.
     */
    public static final int resA = 2132017293;
    /**
     * Each upper-case letter has seven fields: the bare name and the suffixes 0 to 5. For resA
     * they run 2132017293, 2132018016, 2132018205 and on up to 2132019214, rising with the suffix,
     * but the steps differ, so no value follows from another.
     */
    public static final int resA0 = 2132018016;
    public static final int resA1 = 2132018205;
    public static final int resA2 = 2132018494;
    public static final int resA3 = 2132018845;
    public static final int resA4 = 2132019073;
    public static final int resA5 = 2132019214;
    /**
     * resB is 2132017294, one above resA, but resD at 2132017298 is three above resC at
     * 2132017295. No id can be worked out from a letter's position; each must be read from its own
     * field.
     */
    public static final int resB = 2132017294;
    public static final int resB0 = 2132018017;
    public static final int resB1 = 2132018206;
    public static final int resB2 = 2132018495;
    public static final int resB3 = 2132018846;
    public static final int resB4 = 2132019074;
    public static final int resB5 = 2132019215;
    public static final int resC = 2132017295;
    public static final int resC0 = 2132018018;
    public static final int resC1 = 2132018208;
    public static final int resC2 = 2132018497;
    public static final int resC3 = 2132018847;
    public static final int resC4 = 2132019077;
    public static final int resC5 = 2132019216;
    public static final int resD = 2132017298;
    public static final int resD0 = 2132018019;
    public static final int resD1 = 2132018211;
    public static final int resD2 = 2132018564;
    public static final int resD3 = 2132018850;
    public static final int resD4 = 2132019083;
    public static final int resD5 = 2132019217;
    public static final int resE = 2132017300;
    public static final int resE0 = 2132018023;
    public static final int resE1 = 2132018212;
    public static final int resE2 = 2132018571;
    public static final int resE3 = 2132018893;
    public static final int resE4 = 2132019084;
    /**
     * resE5 at 2132019218 is followed by resF5 at 2132019219 after the price block, so one numeric
     * run is split across several places in the class.
     */
    public static final int resE5 = 2132019218;
    /**
     * Connector price texts, by the names the code uses (strings_price.xml).
     */
    public static final int priceUnknownLoggedIn = com.lansanor.android.emsp.R.string.price_unknown_logged_in;
    /**
     * The logged-in and logged-out price-unknown texts are separate ids, so each can have its own
     * wording. Nothing in this class ties either one to a sign-in state.
     */
    public static final int priceUnknownLoggedOut = com.lansanor.android.emsp.R.string.price_unknown_logged_out;
    /** The filter sheet's label of the top charging speed, its unavailable-filter notice and its info text. */
    public static final int maxSpeedLabel = com.lansanor.android.emsp.R.string.filters_max_speed_label;
    /**
     * Despite its general name, unavailableMessage resolves to a filters_ resource,
     * filters_unavailable_message.
     */
    public static final int unavailableMessage = com.lansanor.android.emsp.R.string.filters_unavailable_message;
    /**
     * filtersInfoHtml, like onboardingSignInText, is only an id, so any markup in its text is
     * handled by the code that loads it.
     */
    public static final int filtersInfoHtml = com.lansanor.android.emsp.R.string.filters_info_html;
    /**
     * priceValidUntil, mutableTariffName and fixedTariffName resolve to price_ resources, not
     * filters_ ones, even though they follow the filter fields.
     */
    public static final int priceValidUntil = com.lansanor.android.emsp.R.string.price_valid_until;
    public static final int mutableTariffName = com.lansanor.android.emsp.R.string.price_mutable_tariff_name;
    public static final int fixedTariffName = com.lansanor.android.emsp.R.string.price_fixed_tariff_name;
    /**
     * Literal block F to K, with seven fields per letter as in A to E. resF is 2132017301, one
     * above resE's 2132017300, while resH at 2132017322 is twenty above resG at 2132017302.
     */
    public static final int resF = 2132017301;
    public static final int resF0 = 2132018026;
    public static final int resF1 = 2132018213;
    public static final int resF2 = 2132018572;
    public static final int resF3 = 2132018907;
    public static final int resF4 = 2132019100;
    public static final int resF5 = 2132019219;
    public static final int resG = 2132017302;
    public static final int resG0 = 2132018028;
    public static final int resG1 = 2132018215;
    public static final int resG2 = 2132018588;
    public static final int resG3 = 2132018909;
    public static final int resG4 = 2132019101;
    public static final int resG5 = 2132019220;
    public static final int resH = 2132017322;
    public static final int resH0 = 2132018042;
    public static final int resH1 = 2132018218;
    public static final int resH2 = 2132018589;
    public static final int resH3 = 2132018916;
    public static final int resH4 = 2132019103;
    public static final int resH5 = 2132019222;
    public static final int resI = 2132017323;
    public static final int resI0 = 2132018052;
    public static final int resI1 = 2132018220;
    public static final int resI2 = 2132018590;
    public static final int resI3 = 2132018921;
    public static final int resI4 = 2132019104;
    public static final int resI5 = 2132019223;
    public static final int resJ = 2132017328;
    public static final int resJ0 = 2132018054;
    public static final int resJ1 = 2132018221;
    public static final int resJ2 = 2132018591;
    public static final int resJ3 = 2132018922;
    public static final int resJ4 = 2132019106;
    public static final int resJ5 = 2132019224;
    public static final int resK = 2132017329;
    public static final int resK0 = 2132018055;
    public static final int resK1 = 2132018239;
    public static final int resK2 = 2132018592;
    public static final int resK3 = 2132018923;
    public static final int resK4 = 2132019108;
    public static final int resK5 = 2132019225;
    /**
     * Cancel-subscription dialog and tariff selection texts, by the names the screens use (strings_subs_d.xml).
     */
    public static final int cancel_active_subscription_description = com.lansanor.android.emsp.R.string.cancel_active_subscription_description;
    /**
     * The field names in this block match their resource names, so a search for tariff_fine_print
     * finds both this field and its R entry.
     */
    public static final int tariff_fine_print = com.lansanor.android.emsp.R.string.tariff_fine_print;
    /**
     * A block for the single letter L sits between the subscription and station texts. Its values
     * run from resL at 2132017338 to resL5 at 2132019229, following K's run in each column.
     */
    public static final int resL = 2132017338;
    public static final int resL0 = 2132018056;
    public static final int resL1 = 2132018242;
    public static final int resL2 = 2132018593;
    public static final int resL3 = 2132018924;
    public static final int resL4 = 2132019111;
    public static final int resL5 = 2132019229;
    /**
     * Station details and map marker texts, by the names the code uses (strings_public.xml).
     */
    public static final int openTwentyFourSevenLabel = com.lansanor.android.emsp.R.string.station_open_24_7;
    public static final int closedLabel = com.lansanor.android.emsp.R.string.station_closed;
    /**
     * openUntilLabel and opensAtLabel are separate ids. If their texts contain placeholders,
     * callers must format them with the matching values, because the int gives no hint of its
     * arguments.
     */
    public static final int openUntilLabel = com.lansanor.android.emsp.R.string.station_open_until;
    public static final int opensAtLabel = com.lansanor.android.emsp.R.string.station_opens_at;
    public static final int outOfOrderLabel = com.lansanor.android.emsp.R.string.station_out_of_order;
    /**
     * availableSpotsCountLabel and availableOfTotal further down are different resources. A caller
     * must use the one whose placeholders match the numbers it passes.
     */
    public static final int availableSpotsCountLabel = com.lansanor.android.emsp.R.string.station_available_spots_count;
    public static final int customersOnlyLabel = com.lansanor.android.emsp.R.string.station_customers_only;
    /**
     * customersOnlyLabel and partiallyRestrictedLabel are distinct texts, not two levels of one
     * string.
     */
    public static final int partiallyRestrictedLabel = com.lansanor.android.emsp.R.string.station_partially_restricted;
    /**
     * The six location labels, from onStreetLabel through alongMotorwayLabel, each resolve to a
     * station_ resource of their own.
     */
    public static final int onStreetLabel = com.lansanor.android.emsp.R.string.station_parking_on_street;
    public static final int onDrivewayLabel = com.lansanor.android.emsp.R.string.station_parking_on_driveway;
    public static final int parkingLotLabel = com.lansanor.android.emsp.R.string.station_parking_lot;
    public static final int parkingGarageLabel = com.lansanor.android.emsp.R.string.station_parking_garage;
    public static final int undergroundGarageLabel = com.lansanor.android.emsp.R.string.station_underground_garage;
    public static final int alongMotorwayLabel = com.lansanor.android.emsp.R.string.station_along_motorway;
    public static final int maxPowerKw = com.lansanor.android.emsp.R.string.station_max_power_kw;
    /**
     * allSpotsOutOfOrder and outOfOrderLabel above are separate resources, so the two texts can
     * differ.
     */
    public static final int allSpotsOutOfOrder = com.lansanor.android.emsp.R.string.station_all_spots_out_of_order;
    public static final int availableOfTotal = com.lansanor.android.emsp.R.string.station_available_of_total;
    /**
     * These last two resolve to remote_charge_ resources, not station_ ones, so editing the
     * station strings leaves them unchanged.
     */
    public static final int chargingDurationLabel = com.lansanor.android.emsp.R.string.remote_charge_duration_label;
    public static final int energyConsumptionLabel = com.lansanor.android.emsp.R.string.remote_charge_energy_label;
    /**
     * Literal block M to S, with seven fields per letter. resQ2 at 2132018640 is thirty-eight
     * above resP2 at 2132018602, so the gaps between neighbouring letters also vary within a
     * column.
     */
    public static final int resM = 2132017339;
    public static final int resM0 = 2132018058;
    public static final int resM1 = 2132018246;
    public static final int resM2 = 2132018594;
    public static final int resM3 = 2132018934;
    public static final int resM4 = 2132019113;
    public static final int resM5 = 2132019230;
    public static final int resN = 2132017340;
    public static final int resN0 = 2132018061;
    public static final int resN1 = 2132018247;
    public static final int resN2 = 2132018595;
    public static final int resN3 = 2132018935;
    public static final int resN4 = 2132019128;
    public static final int resN5 = 2132019231;
    public static final int resO = 2132017344;
    public static final int resO0 = 2132018062;
    public static final int resO1 = 2132018248;
    public static final int resO2 = 2132018600;
    public static final int resO3 = 2132018936;
    public static final int resO4 = 2132019140;
    public static final int resO5 = 2132019233;
    public static final int resP = 2132017346;
    public static final int resP0 = 2132018063;
    public static final int resP1 = 2132018257;
    public static final int resP2 = 2132018602;
    public static final int resP3 = 2132018945;
    public static final int resP4 = 2132019141;
    public static final int resP5 = 2132019238;
    public static final int resQ = 2132017347;
    public static final int resQ0 = 2132018064;
    public static final int resQ1 = 2132018266;
    public static final int resQ2 = 2132018640;
    public static final int resQ3 = 2132018947;
    public static final int resQ4 = 2132019142;
    public static final int resQ5 = 2132019239;
    public static final int resR = 2132017348;
    public static final int resR0 = 2132018066;
    public static final int resR1 = 2132018267;
    public static final int resR2 = 2132018641;
    public static final int resR3 = 2132018949;
    public static final int resR4 = 2132019143;
    public static final int resR5 = 2132019245;
    public static final int resS = 2132017350;
    public static final int resS0 = 2132018071;
    public static final int resS1 = 2132018268;
    public static final int resS2 = 2132018654;
    public static final int resS3 = 2132018950;
    public static final int resS4 = 2132019144;
    public static final int resS5 = 2132019247;
    /**
     * Wallet card states and card number errors, by the names the code uses (strings_wallet.xml).
     */
    public static final int activeStateText = com.lansanor.android.emsp.R.string.wallet_card_state_active;
    /**
     * Only these two card state texts are defined here. A card state other than active or inactive
     * has no text in this class.
     */
    public static final int inactiveStateText = com.lansanor.android.emsp.R.string.wallet_card_state_inactive;
    public static final int errorCardNotFound = com.lansanor.android.emsp.R.string.wallet_error_card_not_found;
    public static final int errorCardInvalidState = com.lansanor.android.emsp.R.string.wallet_error_card_invalid_state;
    public static final int errorGeneric = com.lansanor.android.emsp.R.string.wallet_error_generic;
    public static final int errorInvalidCardNumber = com.lansanor.android.emsp.R.string.wallet_error_invalid_card_number;
    /**
     * Each of the five brand fields resolves to its own wallet_error_brand_ resource.
     * errorBrandSkodaOrPass is one id for two cases, so both show the same text.
     */
    public static final int errorBrandVw = com.lansanor.android.emsp.R.string.wallet_error_brand_vw;
    public static final int errorBrandSkodaOrPass = com.lansanor.android.emsp.R.string.wallet_error_brand_skoda_or_pass;
    public static final int errorBrandSeat = com.lansanor.android.emsp.R.string.wallet_error_brand_seat;
    public static final int errorBrandAudi = com.lansanor.android.emsp.R.string.wallet_error_brand_audi;
    public static final int errorBrandElli = com.lansanor.android.emsp.R.string.wallet_error_brand_elli;
    /**
     * Literal block T to W, with seven fields per letter. resU1 at 2132018287 is eighteen above
     * resT1 at 2132018269.
     */
    public static final int resT = 2132017354;
    public static final int resT0 = 2132018072;
    public static final int resT1 = 2132018269;
    public static final int resT2 = 2132018655;
    public static final int resT3 = 2132018952;
    public static final int resT4 = 2132019156;
    public static final int resT5 = 2132019248;
    public static final int resU = 2132017357;
    public static final int resU0 = 2132018073;
    public static final int resU1 = 2132018287;
    public static final int resU2 = 2132018667;
    public static final int resU3 = 2132018953;
    public static final int resU4 = 2132019157;
    public static final int resU5 = 2132019249;
    public static final int resV = 2132017362;
    public static final int resV0 = 2132018074;
    public static final int resV1 = 2132018288;
    public static final int resV2 = 2132018668;
    public static final int resV3 = 2132018954;
    public static final int resV4 = 2132019158;
    public static final int resV5 = 2132019251;
    public static final int resW = 2132017378;
    public static final int resW0 = 2132018091;
    public static final int resW1 = 2132018292;
    public static final int resW2 = 2132018669;
    public static final int resW3 = 2132018955;
    public static final int resW4 = 2132019160;
    public static final int resW5 = 2132019252;
    /**
     * Tariff and subscription row texts, by the names the code uses (strings_subs_a.xml).
     */
    public static final int acChargingLabel = R.string.subs_ac_charging_label;
    public static final int acDcChargingLabel = R.string.subs_ac_dc_charging_label;
    public static final int automaticRenewalLabel = R.string.subs_automatic_renewal_label;
    public static final int blockingFeeSectionTitle = R.string.subs_blocking_fee_section_title;
    public static final int cancellationDeadlineLabel = R.string.subs_cancellation_deadline_label;
    public static final int chargingPointOperatorLabel = R.string.subs_charging_point_operator_label;
    public static final int contractDurationLabel = R.string.subs_contract_duration_label;
    public static final int dcChargingLabel = R.string.subs_dc_charging_label;
    public static final int defaultChargingNote = R.string.subs_default_charging_note;
    public static final int defaultOperatorLabel = R.string.subs_default_operator_label;
    public static final int endDateLabel = R.string.subs_end_date_label;
    public static final int freeOfChargeLabel = R.string.subs_free_of_charge_label;
    public static final int ionityOperatorLabel = R.string.subs_ionity_operator_label;
    public static final int markupPricingNote = R.string.subs_markup_pricing_note;
    public static final int minuteUnit = R.string.subs_minute_unit;
    public static final int monthUnit = R.string.subs_month_unit;
    public static final int monthlyFeeLabel = R.string.subs_monthly_fee_label;
    public static final int noDurationLabel = R.string.subs_no_duration_label;
    public static final int noLabel = R.string.subs_no_label;
    public static final int partnerNetworkLabel = R.string.subs_partner_network_label;
    public static final int plugAndChargeLabel = R.string.subs_plug_and_charge_label;
    public static final int rfidCardLabel = R.string.subs_rfid_card_label;
    public static final int signUpFeeLabel = R.string.subs_sign_up_fee_label;
    public static final int startDateLabel = R.string.subs_start_date_label;
    public static final int tariffNameLabel = R.string.subs_tariff_name_label;
    /**
     * yesLabel and noLabel are subs_ resources, not the shared ok string, so they change only when
     * this block's texts change.
     */
    public static final int yesLabel = R.string.subs_yes_label;
    /**
     * Literal block X to Z closes the upper-case series. Its last field, resZ5 at 2132019255,
     * holds the largest upper-case value.
     */
    public static final int resX = 2132017380;
    public static final int resX0 = 2132018092;
    public static final int resX1 = 2132018293;
    public static final int resX2 = 2132018674;
    public static final int resX3 = 2132018956;
    public static final int resX4 = 2132019161;
    public static final int resX5 = 2132019253;
    public static final int resY = 2132017383;
    public static final int resY0 = 2132018093;
    public static final int resY1 = 2132018294;
    public static final int resY2 = 2132018676;
    public static final int resY3 = 2132018957;
    public static final int resY4 = 2132019162;
    public static final int resY5 = 2132019254;
    public static final int resZ = 2132017384;
    public static final int resZ0 = 2132018094;
    public static final int resZ1 = 2132018295;
    public static final int resZ2 = 2132018678;
    public static final int resZ3 = 2132018958;
    public static final int resZ4 = 2132019163;
    public static final int resZ5 = 2132019255;
    /**
     * Lower-case letters a to v have eight fields each, the bare name and the suffixes 0 to 6,
     * while w to z stop at 5. Code that walks the suffixes must allow for this: resLowerW6 and the
     * later sixes do not exist, so naming one fails to compile.
     */
    public static final int resLowerA = 2132017195;
    /**
     * resLowerA at 2132017195 is below every upper-case bare value. resLowerZ at 2132017292 is one
     * below resA at 2132017293, so the bare fields of the two series meet without overlapping.
     */
    public static final int resLowerA0 = 2132017390;
    public static final int resLowerA1 = 2132018096;
    public static final int resLowerA2 = 2132018298;
    public static final int resLowerA3 = 2132018679;
    public static final int resLowerA4 = 2132018964;
    public static final int resLowerA5 = 2132019164;
    public static final int resLowerA6 = 2132019256;
    public static final int resLowerB = 2132017196;
    public static final int resLowerB0 = 2132017392;
    public static final int resLowerB1 = 2132018097;
    public static final int resLowerB2 = 2132018299;
    public static final int resLowerB3 = 2132018680;
    public static final int resLowerB4 = 2132018966;
    public static final int resLowerB5 = 2132019165;
    public static final int resLowerB6 = 2132019258;
    public static final int resLowerC = 2132017197;
    public static final int resLowerC0 = 2132017394;
    public static final int resLowerC1 = 2132018098;
    public static final int resLowerC2 = 2132018300;
    public static final int resLowerC3 = 2132018681;
    public static final int resLowerC4 = 2132018967;
    public static final int resLowerC5 = 2132019166;
    public static final int resLowerC6 = 2132019259;
    public static final int resLowerD = 2132017199;
    public static final int resLowerD0 = 2132017395;
    public static final int resLowerD1 = 2132018099;
    public static final int resLowerD2 = 2132018301;
    public static final int resLowerD3 = 2132018682;
    public static final int resLowerD4 = 2132018968;
    public static final int resLowerD5 = 2132019167;
    public static final int resLowerD6 = 2132019261;
    public static final int resLowerE = 2132017200;
    public static final int resLowerE0 = 2132017396;
    public static final int resLowerE1 = 2132018101;
    public static final int resLowerE2 = 2132018302;
    public static final int resLowerE3 = 2132018683;
    public static final int resLowerE4 = 2132018969;
    public static final int resLowerE5 = 2132019169;
    public static final int resLowerE6 = 2132019262;
    public static final int resLowerF = 2132017201;
    public static final int resLowerF0 = 2132017401;
    public static final int resLowerF1 = 2132018105;
    public static final int resLowerF2 = 2132018303;
    public static final int resLowerF3 = 2132018685;
    public static final int resLowerF4 = 2132018970;
    public static final int resLowerF5 = 2132019170;
    public static final int resLowerF6 = 2132019263;
    public static final int resLowerG = 2132017203;
    public static final int resLowerG0 = 2132017405;
    public static final int resLowerG1 = 2132018109;
    public static final int resLowerG2 = 2132018304;
    public static final int resLowerG3 = 2132018688;
    public static final int resLowerG4 = 2132018974;
    public static final int resLowerG5 = 2132019173;
    public static final int resLowerG6 = 2132019271;
    public static final int resLowerH = 2132017204;
    public static final int resLowerH0 = 2132017575;
    public static final int resLowerH1 = 2132018116;
    public static final int resLowerH2 = 2132018308;
    public static final int resLowerH3 = 2132018689;
    public static final int resLowerH4 = 2132018996;
    public static final int resLowerH5 = 2132019177;
    public static final int resLowerH6 = 2132019273;
    public static final int resLowerI = 2132017205;
    /**
     * resLowerI0 at 2132017832 is 257 above resLowerH0. The lower-case 0 column runs from
     * 2132017390 to resLowerZ0 at 2132018009, ending just below the upper-case 0 column, which
     * starts at resA0, 2132018016.
     */
    public static final int resLowerI0 = 2132017832;
    public static final int resLowerI1 = 2132018121;
    public static final int resLowerI2 = 2132018317;
    public static final int resLowerI3 = 2132018692;
    public static final int resLowerI4 = 2132018997;
    public static final int resLowerI5 = 2132019180;
    public static final int resLowerI6 = 2132019274;
    public static final int resLowerJ = 2132017206;
    public static final int resLowerJ0 = 2132017954;
    public static final int resLowerJ1 = 2132018124;
    public static final int resLowerJ2 = 2132018324;
    public static final int resLowerJ3 = 2132018693;
    public static final int resLowerJ4 = 2132018998;
    public static final int resLowerJ5 = 2132019181;
    public static final int resLowerJ6 = 2132019276;
    public static final int resLowerK = 2132017207;
    public static final int resLowerK0 = 2132017958;
    public static final int resLowerK1 = 2132018126;
    public static final int resLowerK2 = 2132018330;
    public static final int resLowerK3 = 2132018694;
    public static final int resLowerK4 = 2132019000;
    public static final int resLowerK5 = 2132019182;
    public static final int resLowerK6 = 2132019279;
    public static final int resLowerL = 2132017208;
    public static final int resLowerL0 = 2132017960;
    public static final int resLowerL1 = 2132018127;
    public static final int resLowerL2 = 2132018331;
    public static final int resLowerL3 = 2132018695;
    public static final int resLowerL4 = 2132019009;
    public static final int resLowerL5 = 2132019184;
    public static final int resLowerL6 = 2132019285;
    public static final int resLowerM = 2132017213;
    public static final int resLowerM0 = 2132017961;
    public static final int resLowerM1 = 2132018130;
    public static final int resLowerM2 = 2132018333;
    public static final int resLowerM3 = 2132018697;
    public static final int resLowerM4 = 2132019010;
    public static final int resLowerM5 = 2132019186;
    public static final int resLowerM6 = 2132019289;
    public static final int resLowerN = 2132017215;
    public static final int resLowerN0 = 2132017963;
    public static final int resLowerN1 = 2132018131;
    public static final int resLowerN2 = 2132018334;
    public static final int resLowerN3 = 2132018822;
    public static final int resLowerN4 = 2132019012;
    public static final int resLowerN5 = 2132019190;
    public static final int resLowerN6 = 2132019298;
    public static final int resLowerO = 2132017216;
    public static final int resLowerO0 = 2132017979;
    public static final int resLowerO1 = 2132018135;
    public static final int resLowerO2 = 2132018336;
    public static final int resLowerO3 = 2132018826;
    public static final int resLowerO4 = 2132019018;
    public static final int resLowerO5 = 2132019191;
    public static final int resLowerO6 = 2132019300;
    public static final int resLowerP = 2132017218;
    public static final int resLowerP0 = 2132017980;
    public static final int resLowerP1 = 2132018136;
    public static final int resLowerP2 = 2132018337;
    public static final int resLowerP3 = 2132018827;
    public static final int resLowerP4 = 2132019019;
    public static final int resLowerP5 = 2132019192;
    public static final int resLowerP6 = 2132019302;
    public static final int resLowerQ = 2132017227;
    public static final int resLowerQ0 = 2132017981;
    public static final int resLowerQ1 = 2132018137;
    public static final int resLowerQ2 = 2132018338;
    public static final int resLowerQ3 = 2132018828;
    public static final int resLowerQ4 = 2132019020;
    public static final int resLowerQ5 = 2132019197;
    public static final int resLowerQ6 = 2132019308;
    public static final int resLowerR = 2132017228;
    public static final int resLowerR0 = 2132017984;
    public static final int resLowerR1 = 2132018142;
    public static final int resLowerR2 = 2132018340;
    public static final int resLowerR3 = 2132018829;
    public static final int resLowerR4 = 2132019024;
    public static final int resLowerR5 = 2132019202;
    public static final int resLowerR6 = 2132019309;
    public static final int resLowerS = 2132017229;
    public static final int resLowerS0 = 2132017986;
    public static final int resLowerS1 = 2132018143;
    public static final int resLowerS2 = 2132018341;
    public static final int resLowerS3 = 2132018832;
    public static final int resLowerS4 = 2132019025;
    public static final int resLowerS5 = 2132019203;
    public static final int resLowerS6 = 2132019312;
    public static final int resLowerT = 2132017230;
    public static final int resLowerT0 = 2132017988;
    public static final int resLowerT1 = 2132018144;
    public static final int resLowerT2 = 2132018342;
    public static final int resLowerT3 = 2132018833;
    public static final int resLowerT4 = 2132019027;
    public static final int resLowerT5 = 2132019204;
    public static final int resLowerT6 = 2132019315;
    public static final int resLowerU = 2132017231;
    public static final int resLowerU0 = 2132018000;
    public static final int resLowerU1 = 2132018145;
    public static final int resLowerU2 = 2132018343;
    public static final int resLowerU3 = 2132018834;
    public static final int resLowerU4 = 2132019028;
    public static final int resLowerU5 = 2132019207;
    public static final int resLowerU6 = 2132019318;
    public static final int resLowerV = 2132017234;
    public static final int resLowerV0 = 2132018001;
    public static final int resLowerV1 = 2132018152;
    public static final int resLowerV2 = 2132018352;
    public static final int resLowerV3 = 2132018835;
    public static final int resLowerV4 = 2132019032;
    public static final int resLowerV5 = 2132019208;
    public static final int resLowerV6 = 2132019319;
    /**
     * From w onward a letter has no 6 suffix, and resLowerW5 at 2132019209 is that letter's last
     * field.
     */
    public static final int resLowerW = 2132017236;
    public static final int resLowerW0 = 2132018002;
    public static final int resLowerW1 = 2132018171;
    public static final int resLowerW2 = 2132018355;
    public static final int resLowerW3 = 2132018836;
    public static final int resLowerW4 = 2132019063;
    public static final int resLowerW5 = 2132019209;
    public static final int resLowerX = 2132017237;
    public static final int resLowerX0 = 2132018005;
    public static final int resLowerX1 = 2132018173;
    public static final int resLowerX2 = 2132018359;
    public static final int resLowerX3 = 2132018839;
    public static final int resLowerX4 = 2132019064;
    public static final int resLowerX5 = 2132019210;
    public static final int resLowerY = 2132017248;
    public static final int resLowerY0 = 2132018006;
    public static final int resLowerY1 = 2132018188;
    public static final int resLowerY2 = 2132018376;
    public static final int resLowerY3 = 2132018842;
    public static final int resLowerY4 = 2132019065;
    public static final int resLowerY5 = 2132019212;
    /**
     * resLowerZ5 at 2132019213 is one below resA5 at 2132019214, so in the 5 column too, the
     * lower-case values end right before the upper-case ones begin.
     */
    public static final int resLowerZ = 2132017292;
    public static final int resLowerZ0 = 2132018009;
    public static final int resLowerZ1 = 2132018190;
    public static final int resLowerZ2 = 2132018377;
    public static final int resLowerZ3 = 2132018843;
    public static final int resLowerZ4 = 2132019066;
    public static final int resLowerZ5 = 2132019213;

    /** Texts and the support link of the subscription details screen. */
    public static final int cost_details = com.lansanor.android.emsp.R.string.subscription_details_cost;
    /**
     * invoice_pdf_name is a string id, so the file name text it supplies can vary with the app's
     * locale, like any other string resource.
     */
    public static final int invoice_pdf_name = com.lansanor.android.emsp.R.string.subscription_details_invoice_pdf_name;
    /**
     * support_url holds the id of the deeplink_support string, not the link itself. The text must
     * be read through Resources before anything can open it.
     */
    public static final int support_url = com.lansanor.android.emsp.R.string.deeplink_support;
    /**
     * general_error_try_later resolves to a subscription_details_ string, not to the shared
     * error_dialog texts near the top.
     */
    public static final int general_error_try_later = com.lansanor.android.emsp.R.string.subscription_details_error_try_later;

    /** Texts of the Android Auto screens. */
    /** The session's start screen and its rows. */
    public static final int dashboardTitle = com.lansanor.android.emsp.R.string.car_nearby_stations;
    public static final int chargerListTitle = com.lansanor.android.emsp.R.string.car_place_search;
    /**
     * chargingPlanTitle resolves to filters_title, the same id as screenTitle below.
     * surplusSettingsTitle resolves to car_safety_notice_title, the same id as title. The shown
     * text follows the resource, not the field name.
     */
    public static final int chargingPlanTitle = com.lansanor.android.emsp.R.string.filters_title;
    public static final int surplusSettingsTitle = com.lansanor.android.emsp.R.string.car_safety_notice_title;
    /** Nearby charging places and one place's spots. */
    public static final int defaultTitle = com.lansanor.android.emsp.R.string.car_nearby_stations;
    /**
     * By its resource name availabilityFormat is a format string, so callers must pass the values
     * its placeholders expect.
     */
    public static final int availabilityFormat = com.lansanor.android.emsp.R.string.car_availability_format;
    /**
     * textSeparator comes from a resource, so the text joining parts can differ per locale like
     * any other string.
     */
    public static final int textSeparator = com.lansanor.android.emsp.R.string.car_text_separator;
    public static final int navigateActionTitle = com.lansanor.android.emsp.R.string.car_navigate;
    public static final int no_items_message = com.lansanor.android.emsp.R.string.car_no_places;
    /** The one-time safety notice. */
    public static final int title = com.lansanor.android.emsp.R.string.car_safety_notice_title;
    public static final int message = com.lansanor.android.emsp.R.string.car_safety_notice_message;
    public static final int refreshActionTitle = com.lansanor.android.emsp.R.string.car_refresh;
    public static final int primaryActionTitle = com.lansanor.android.emsp.R.string.car_open_on_phone;
    /** The filter screen. */
    public static final int screenTitle = com.lansanor.android.emsp.R.string.filters_title;
    /**
     * plugSectionTitle resolves to car_filter_availability, while plugToggleTitle resolves to
     * filters_available_now, a filters_ string rather than a car_ one.
     */
    public static final int plugSectionTitle = com.lansanor.android.emsp.R.string.car_filter_availability;
    public static final int plugToggleTitle = com.lansanor.android.emsp.R.string.filters_available_now;
    public static final int speedSectionTitle = com.lansanor.android.emsp.R.string.car_filter_speed;
    public static final int allSpeedsTitle = com.lansanor.android.emsp.R.string.car_filter_all_speeds;
    public static final int speedAboveFormat = com.lansanor.android.emsp.R.string.car_filter_speed_above;
    public static final int outletTypeSectionTitle = com.lansanor.android.emsp.R.string.car_filter_outlet_types;
    /**
     * authSectionTitle resolves to car_filter_access_modes and connectorSectionTitle to
     * car_filter_operators. Each section's wording comes from these strings, not from the field
     * names.
     */
    public static final int authSectionTitle = com.lansanor.android.emsp.R.string.car_filter_access_modes;
    public static final int connectorSectionTitle = com.lansanor.android.emsp.R.string.car_filter_operators;
    /**
     * The four option titles resolve to filters_operator_ strings in this order: all, two single
     * operators, then partners. firstOptionTitle through thirdOptionTitle follow the same order.
     */
    public static final int allOptionsTitle = com.lansanor.android.emsp.R.string.filters_operator_all;
    public static final int firstOptionTitle = com.lansanor.android.emsp.R.string.filters_operator_bp;
    public static final int secondOptionTitle = com.lansanor.android.emsp.R.string.filters_operator_ionity;
    public static final int thirdOptionTitle = com.lansanor.android.emsp.R.string.filters_operator_partners;
    /** The charging card's detail screen: public charging hint, block/unblock action, closing dialog. */
    public static final int public_charging_hint_title = com.lansanor.android.emsp.R.string.rfid_card_public_charging_hint_title;
    public static final int public_charging_hint_message = com.lansanor.android.emsp.R.string.rfid_card_public_charging_hint_message;
    public static final int public_charging_hint_action = com.lansanor.android.emsp.R.string.rfid_card_public_charging_hint_action;
    /**
     * card_ready_action resolves to the block action and card_not_ready_action to the unblock
     * action, so each field name gives a card state and its text gives the action offered in that
     * state.
     */
    public static final int card_ready_action = com.lansanor.android.emsp.R.string.rfid_card_block_action;
    public static final int card_not_ready_action = com.lansanor.android.emsp.R.string.rfid_card_unblock_action;
    public static final int dismiss_dialog_title = com.lansanor.android.emsp.R.string.rfid_card_changed_title;
    public static final int dismiss_dialog_message = com.lansanor.android.emsp.R.string.rfid_card_changed_message;
    /**
     * dismiss_dialog_action shares the ok string with dialogButtonLabel near the top.
     */
    public static final int dismiss_dialog_action = com.lansanor.android.emsp.R.string.ok;
    /** The new card's QR scanner sheet. */
    public static final int scan_success_message = com.lansanor.android.emsp.R.string.rfid_card_scan_success;
    public static final int scan_error_message = com.lansanor.android.emsp.R.string.rfid_card_scan_error;
    public static final int camera_permission_declined_message = com.lansanor.android.emsp.R.string.rfid_card_scan_camera_declined;
    /**
     * ic_permission_title is a string id despite its ic_ prefix; it resolves to
     * rfid_card_scan_camera_title.
     */
    public static final int ic_permission_title = com.lansanor.android.emsp.R.string.rfid_card_scan_camera_title;
    public static final int camera_alert_message = com.lansanor.android.emsp.R.string.rfid_card_scan_camera_message;
    /**
     * go_to_settings resolves to rfid_card_scan_camera_settings, the last of the camera permission
     * texts.
     */
    public static final int go_to_settings = com.lansanor.android.emsp.R.string.rfid_card_scan_camera_settings;
}

/*
 * Converts between a nullable account type and a savings mode in both directions, and maps each
 * account type to its resources. The two conversions invert each other: null pairs with
 * SavingsMode.None, and each other value pairs with exactly one counterpart, so a round trip such
 * as SavePlus → SavingsPlus → SavePlus returns the input.
 */
package unnamed

/**
 * Maps an [AccountType] to a [SavingsMode].
 * A missing [AccountType] maps to [SavingsMode.None].
 */
fun AccountType?.toSavingsType(): SavingsMode =
    when (this) {
        AccountType.Save -> SavingsMode.Savings
        AccountType.SavePlus -> SavingsMode.SavingsPlus
        AccountType.Flexible -> SavingsMode.Flexible
        null -> SavingsMode.None
    }

/**
 * Maps a [SavingsMode] to an [AccountType].
 * Returns null if the [SavingsMode] is None.
 */
fun SavingsMode.toAccountType(): AccountType? =
    when (this) {
        SavingsMode.Savings -> AccountType.Save
        SavingsMode.SavingsPlus -> AccountType.SavePlus
        SavingsMode.Flexible -> AccountType.Flexible
        SavingsMode.None -> null
    }

/**
 * Each type takes its description, colour and icon ids from AccountTypeIds and its background URL
 * from AccountTypeBackgrounds. A new account type has to be added here before this when compiles.
 */
fun AccountType.res(): AccountTypeResources {
    return when (this) {
        AccountType.Flexible -> AccountTypeResources(
            descriptionRes = AccountTypeIds.flexibleDescription,
            colorRes = AccountTypeIds.flexibleColor,
            iconRes = AccountTypeIds.flexibleIcon,
            bgUrl = AccountTypeBackgrounds.flexible
        )
        AccountType.Save -> AccountTypeResources(
            descriptionRes = AccountTypeIds.saveDescription,
            colorRes = AccountTypeIds.saveColor,
            iconRes = AccountTypeIds.saveIcon,
            bgUrl = AccountTypeBackgrounds.save
        )
        AccountType.SavePlus -> AccountTypeResources(
            descriptionRes = AccountTypeIds.savePlusDescription,
            colorRes = AccountTypeIds.savePlusColor,
            iconRes = AccountTypeIds.savePlusIcon,
            bgUrl = AccountTypeBackgrounds.savePlus
        )
    }
}

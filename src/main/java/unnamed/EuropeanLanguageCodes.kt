package unnamed

/**
 * ISO 639-1 language codes of a set of European languages.
 */
val languageCodes = arrayOf(
    "bg",  // bulgarian
    "hr",  // croatian
    "el",  // greek
    "cs",  // czech
    "da",  // danish
    "et",  // estonian
    "fi",  // finnish
    "hu",  // hungarian
    "lv",  // latvian
    "mt",  // maltese
    "no",  // norwegian
    "nb",  // norwegian Bokmål
    "nn",  // norwegian Nynorsk
    "pl",  // polish
    "pt",  // portuguese
    "ro",  // romanian
    "sl",  // slovenian
    "sk",  // slovakian
    "sv" // swedish
)

/*
 * Holds two kinds of public static data: several hundred int constants whose small values (0 to
 * 73) act as zero-based positions, and over a hundred int arrays of attribute ids, followed by
 * line-height fields assigned from arrays and positions defined elsewhere. Nothing here computes
 * anything; a caller pairs one array with one position to pick a single id, so a position only
 * means something against the array it was made for. The int constants are constant variables that
 * other classes copy in when they compile, while the arrays are built once, when this class
 * initializes, and every reader shares them.
 */
package unnamed;

/** Attribute index constants and styleable attribute id arrays for the app's resources. */
public final class ResourceStyleables {

    /**
     * Each attrN value is a zero-based position: a value v selects the (v+1)th entry and needs an
     * array of at least v+1 entries, so 3 needs four. These are static final ints with literal
     * values, which makes them constant variables in Java. Other classes get the number copied
     * into their own code when they compile, so a change here reaches a caller only after that
     * caller is recompiled. Reading one of them also never starts initialization of this class.
     */
    public static final int attr1 = 3;
    /**
     * Worked bounds example: 25 fits any array of 26 or more entries. styleable1 has 29, so 25 is
     * valid there and would pick its 26th id, 2130969846. styleable5 has only 6 entries, so using
     * 25 on it throws ArrayIndexOutOfBoundsException rather than returning a default.
     */
    public static final int attr2 = 25;
    public static final int attr3 = 1;
    public static final int attr4 = 9;
    public static final int attr5 = 14;
    public static final int attr6 = 11;
    public static final int attr7 = 19;
    /**
     * 73 is the largest value among these constants, so the array it is used with must hold at
     * least 74 entries. styleable133, for instance, has exactly 74, which makes 73 its final
     * position and 74 out of range.
     */
    public static final int attr8 = 73;
    public static final int attr9 = 4;
    public static final int attr10 = 26;
    public static final int attr11 = 10;
    public static final int attr12 = 0;
    /**
     * attr12 and attr13 both hold 0, and many later names repeat earlier values. Equal values are
     * independent of each other: each one names a position in whichever array it is paired with.
     * Changing one therefore never requires changing another that happens to have the same number,
     * and two equal constants may pick different ids when paired with different arrays.
     */
    public static final int attr13 = 0;
    public static final int attr14 = 15;
    public static final int attr15 = 12;
    public static final int attr16 = 20;
    public static final int attr17 = 5;
    public static final int attr18 = 27;
    public static final int attr19 = 1;
    /**
     * Position 1 is the second entry, so it exists only in arrays with two or more ids.
     * Single-entry arrays such as styleable2 or styleable25 accept position 0 alone, and the empty
     * ones accept none.
     */
    public static final int attr20 = 1;
    public static final int attr21 = 16;
    public static final int attr22 = 13;
    public static final int attr23 = 21;
    public static final int attr24 = 0;
    public static final int attr25 = 6;
    public static final int attr26 = 28;
    public static final int attr27 = 0;
    public static final int attr28 = 2;
    public static final int attr29 = 17;
    public static final int attr30 = 14;
    public static final int attr31 = 22;
    public static final int attr32 = 1;
    public static final int attr33 = 7;
    public static final int attr34 = 29;
    public static final int attr35 = 0;
    public static final int attr36 = 1;
    public static final int attr37 = 18;
    public static final int attr38 = 15;
    public static final int attr39 = 23;
    public static final int attr40 = 2;
    public static final int attr41 = 8;
    public static final int attr42 = 30;
    public static final int attr43 = 1;
    public static final int attr44 = 2;
    public static final int attr45 = 0;
    public static final int attr46 = 19;
    public static final int attr47 = 16;
    public static final int attr48 = 24;
    public static final int attr49 = 0;
    public static final int attr50 = 9;
    public static final int attr51 = 31;
    public static final int attr52 = 2;
    public static final int attr53 = 3;
    public static final int attr54 = 0;
    public static final int attr55 = 20;
    public static final int attr56 = 17;
    public static final int attr57 = 25;
    public static final int attr58 = 1;
    public static final int attr59 = 10;
    public static final int attr60 = 32;
    public static final int attr61 = 4;
    public static final int attr62 = 1;
    public static final int attr63 = 21;
    public static final int attr64 = 18;
    public static final int attr65 = 26;
    public static final int attr66 = 0;
    public static final int attr67 = 2;
    public static final int attr68 = 11;
    public static final int attr69 = 33;
    public static final int attr70 = 5;
    public static final int attr71 = 2;
    public static final int attr72 = 0;
    public static final int attr73 = 22;
    public static final int attr74 = 19;
    public static final int attr75 = 27;
    public static final int attr76 = 1;
    public static final int attr77 = 3;
    public static final int attr78 = 12;
    public static final int attr79 = 34;
    public static final int attr80 = 6;
    public static final int attr81 = 3;
    public static final int attr82 = 23;
    public static final int attr83 = 20;
    public static final int attr84 = 28;
    public static final int attr85 = 2;
    public static final int attr86 = 4;
    public static final int attr87 = 13;
    public static final int attr88 = 35;
    public static final int attr89 = 7;
    public static final int attr90 = 4;
    public static final int attr91 = 24;
    public static final int attr92 = 21;
    public static final int attr93 = 29;
    /**
     * Constants do not follow the order of the arrays or of each other. Neighbouring names here
     * hold 3, 5 and 14, so the only way to tell which id a constant picks is to read its value as
     * a position in the array it is used with.
     */
    public static final int attr94 = 3;
    public static final int attr95 = 5;
    public static final int attr96 = 14;
    public static final int attr97 = 36;
    public static final int attr98 = 0;
    public static final int attr99 = 8;
    public static final int attr100 = 25;
    public static final int attr101 = 22;
    public static final int attr102 = 30;
    public static final int attr103 = 4;
    public static final int attr104 = 6;
    public static final int attr105 = 15;
    public static final int attr106 = 37;
    public static final int attr107 = 1;
    public static final int attr108 = 9;
    public static final int attr109 = 0;
    public static final int attr110 = 26;
    public static final int attr111 = 23;
    public static final int attr112 = 31;
    public static final int attr113 = 5;
    public static final int attr114 = 7;
    public static final int attr115 = 16;
    public static final int attr116 = 39;
    public static final int attr117 = 2;
    public static final int attr118 = 1;
    public static final int attr119 = 27;
    public static final int attr120 = 24;
    public static final int attr121 = 32;
    public static final int attr122 = 6;
    public static final int attr123 = 8;
    public static final int attr124 = 17;
    public static final int attr125 = 40;
    public static final int attr126 = 0;
    public static final int attr127 = 3;
    public static final int attr128 = 0;
    public static final int attr129 = 2;
    public static final int attr130 = 28;
    public static final int attr131 = 25;
    public static final int attr132 = 33;
    public static final int attr133 = 7;
    public static final int attr134 = 9;
    public static final int attr135 = 18;
    public static final int attr136 = 41;
    public static final int attr137 = 1;
    public static final int attr138 = 4;
    public static final int attr139 = 1;
    public static final int attr140 = 3;
    public static final int attr141 = 29;
    public static final int attr142 = 26;
    public static final int attr143 = 34;
    public static final int attr144 = 8;
    public static final int attr145 = 10;
    public static final int attr146 = 19;
    public static final int attr147 = 5;
    public static final int attr148 = 2;
    public static final int attr149 = 4;
    public static final int attr150 = 35;
    public static final int attr151 = 11;
    public static final int attr152 = 20;
    public static final int attr153 = 0;
    public static final int attr154 = 6;
    public static final int attr155 = 3;
    public static final int attr156 = 5;
    public static final int attr157 = 0;
    public static final int attr158 = 36;
    public static final int attr159 = 12;
    public static final int attr160 = 21;
    public static final int attr161 = 1;
    public static final int attr162 = 4;
    public static final int attr163 = 6;
    public static final int attr164 = 0;
    public static final int attr165 = 1;
    public static final int attr166 = 37;
    public static final int attr167 = 13;
    public static final int attr168 = 23;
    public static final int attr169 = 0;
    public static final int attr170 = 2;
    public static final int attr171 = 0;
    public static final int attr172 = 5;
    public static final int attr173 = 7;
    public static final int attr174 = 1;
    public static final int attr175 = 2;
    public static final int attr176 = 38;
    public static final int attr177 = 14;
    public static final int attr178 = 1;
    public static final int attr179 = 3;
    public static final int attr180 = 1;
    public static final int attr181 = 6;
    public static final int attr182 = 8;
    public static final int attr183 = 2;
    public static final int attr184 = 3;
    public static final int attr185 = 39;
    public static final int attr186 = 15;
    public static final int attr187 = 4;
    public static final int attr188 = 2;
    public static final int attr189 = 7;
    /**
     * A value of 0 always picks the first id of a non-empty array. Because every array written out
     * here is in ascending order, that first id is also the smallest id in that array.
     */
    public static final int attr190 = 0;
    public static final int attr191 = 9;
    public static final int attr192 = 3;
    public static final int attr193 = 4;
    public static final int attr194 = 40;
    public static final int attr195 = 16;
    public static final int attr196 = 0;
    public static final int attr197 = 5;
    public static final int attr198 = 3;
    public static final int attr199 = 11;
    public static final int attr200 = 1;
    public static final int attr201 = 4;
    public static final int attr202 = 5;
    public static final int attr203 = 41;
    public static final int attr204 = 17;
    public static final int attr205 = 3;
    public static final int attr206 = 1;
    public static final int attr207 = 6;
    public static final int attr208 = 4;
    public static final int attr209 = 12;
    public static final int attr210 = 2;
    public static final int attr211 = 0;
    public static final int attr212 = 5;
    public static final int attr213 = 6;
    public static final int attr214 = 42;
    public static final int attr215 = 18;
    public static final int attr216 = 2;
    public static final int attr217 = 7;
    public static final int attr218 = 5;
    public static final int attr219 = 3;
    public static final int attr220 = 1;
    public static final int attr221 = 6;
    public static final int attr222 = 7;
    public static final int attr223 = 43;
    public static final int attr224 = 19;
    public static final int attr225 = 0;
    public static final int attr226 = 8;
    public static final int attr227 = 6;
    public static final int attr228 = 0;
    public static final int attr229 = 4;
    public static final int attr230 = 2;
    public static final int attr231 = 7;
    public static final int attr232 = 8;
    public static final int attr233 = 44;
    public static final int attr234 = 20;
    public static final int attr235 = 0;
    public static final int attr236 = 9;
    public static final int attr237 = 7;
    public static final int attr238 = 1;
    public static final int attr239 = 3;
    public static final int attr240 = 8;
    public static final int attr241 = 9;
    public static final int attr242 = 45;
    public static final int attr243 = 21;
    public static final int attr244 = 1;
    public static final int attr245 = 10;
    public static final int attr246 = 8;
    public static final int attr247 = 2;
    public static final int attr248 = 0;
    public static final int attr249 = 4;
    public static final int attr250 = 9;
    public static final int attr251 = 10;
    public static final int attr252 = 46;
    public static final int attr253 = 22;
    public static final int attr254 = 0;
    public static final int attr255 = 2;
    public static final int attr256 = 11;
    public static final int attr257 = 9;
    public static final int attr258 = 3;
    public static final int attr259 = 1;
    public static final int attr260 = 5;
    public static final int attr261 = 12;
    public static final int attr262 = 47;
    public static final int attr263 = 23;
    public static final int attr264 = 1;
    public static final int attr265 = 3;
    public static final int attr266 = 12;
    public static final int attr267 = 10;
    public static final int attr268 = 4;
    public static final int attr269 = 2;
    public static final int attr270 = 6;
    public static final int attr271 = 14;
    public static final int attr272 = 48;
    public static final int attr273 = 24;
    public static final int attr274 = 3;
    public static final int attr275 = 4;
    public static final int attr276 = 15;
    public static final int attr277 = 11;
    public static final int attr278 = 6;
    public static final int attr279 = 3;
    public static final int attr280 = 9;
    public static final int attr281 = 49;
    public static final int attr282 = 25;
    public static final int attr283 = 4;
    public static final int attr284 = 5;
    public static final int attr285 = 16;
    public static final int attr286 = 12;
    public static final int attr287 = 7;
    public static final int attr288 = 4;
    public static final int attr289 = 10;
    public static final int attr290 = 0;
    public static final int attr291 = 50;
    /**
     * Tracing a value through an array: 26 means skipping 26 entries and taking the next one. In
     * styleable1 that lands on 2130969850, because positions 0 to 4 sit on its first written line,
     * 5 to 22 on the next two lines, and 23 to 26 begin its last line.
     */
    public static final int attr292 = 26;
    public static final int attr293 = 5;
    public static final int attr294 = 6;
    public static final int attr295 = 13;
    public static final int attr296 = 8;
    public static final int attr297 = 5;
    public static final int attr298 = 51;
    public static final int attr299 = 6;
    public static final int attr300 = 7;
    public static final int attr301 = 0;
    public static final int attr302 = 14;
    public static final int attr303 = 9;
    public static final int attr304 = 6;
    public static final int attr305 = 2;
    public static final int attr306 = 0;
    public static final int attr307 = 52;
    public static final int attr308 = 1;
    public static final int attr309 = 7;
    public static final int attr310 = 8;
    public static final int attr311 = 15;
    public static final int attr312 = 10;
    public static final int attr313 = 7;
    public static final int attr314 = 3;
    public static final int attr315 = 1;
    public static final int attr316 = 53;
    public static final int attr317 = 2;
    public static final int attr318 = 8;
    public static final int attr319 = 9;
    public static final int attr320 = 16;
    public static final int attr321 = 8;
    public static final int attr322 = 4;
    public static final int attr323 = 0;
    public static final int attr324 = 2;
    public static final int attr325 = 54;
    public static final int attr326 = 3;
    public static final int attr327 = 9;
    public static final int attr328 = 10;
    public static final int attr329 = 19;
    public static final int attr330 = 9;
    public static final int attr331 = 5;
    public static final int attr332 = 3;
    public static final int attr333 = 55;
    public static final int attr334 = 0;
    public static final int attr335 = 4;
    public static final int attr336 = 10;
    public static final int attr337 = 11;
    public static final int attr338 = 20;
    public static final int attr339 = 0;
    public static final int attr340 = 10;
    public static final int attr341 = 6;
    public static final int attr342 = 0;
    public static final int attr343 = 4;
    public static final int attr344 = 56;
    public static final int attr345 = 1;
    public static final int attr346 = 5;
    public static final int attr347 = 11;
    public static final int attr348 = 12;
    public static final int attr349 = 0;
    public static final int attr350 = 21;
    public static final int attr351 = 1;
    public static final int attr352 = 11;
    public static final int attr353 = 1;
    public static final int attr354 = 5;
    public static final int attr355 = 57;
    public static final int attr356 = 2;
    public static final int attr357 = 6;
    public static final int attr358 = 12;
    public static final int attr359 = 13;
    public static final int attr360 = 1;
    public static final int attr361 = 2;
    public static final int attr362 = 12;
    public static final int attr363 = 0;
    public static final int attr364 = 2;
    public static final int attr365 = 6;
    public static final int attr366 = 58;
    public static final int attr367 = 3;
    public static final int attr368 = 7;
    public static final int attr369 = 13;
    public static final int attr370 = 14;
    public static final int attr371 = 2;
    public static final int attr372 = 0;
    public static final int attr373 = 3;
    public static final int attr374 = 13;
    public static final int attr375 = 2;
    public static final int attr376 = 7;
    public static final int attr377 = 59;
    public static final int attr378 = 4;
    public static final int attr379 = 8;
    public static final int attr380 = 14;
    public static final int attr381 = 15;
    public static final int attr382 = 1;
    public static final int attr383 = 14;
    public static final int attr384 = 3;
    public static final int attr385 = 0;
    public static final int attr386 = 8;
    public static final int attr387 = 60;
    public static final int attr388 = 5;
    public static final int attr389 = 9;
    public static final int attr390 = 15;
    public static final int attr391 = 16;
    public static final int attr392 = 2;
    public static final int attr393 = 0;
    public static final int attr394 = 15;
    public static final int attr395 = 4;
    public static final int attr396 = 1;
    public static final int attr397 = 9;
    public static final int attr398 = 61;
    public static final int attr399 = 6;
    public static final int attr400 = 16;
    public static final int attr401 = 17;
    public static final int attr402 = 3;
    public static final int attr403 = 1;
    public static final int attr404 = 5;
    public static final int attr405 = 2;
    public static final int attr406 = 10;
    /**
     * The values jump from 61 to 64 here. No constant in this list holds 62 or 63, so positions 62
     * and 63 of any long array have no named index, and adding ids at those positions needs no
     * change to the existing constants.
     */
    public static final int attr407 = 64;
    public static final int attr408 = 7;
    public static final int attr409 = 17;
    public static final int attr410 = 18;
    public static final int attr411 = 6;
    public static final int attr412 = 3;
    public static final int attr413 = 11;
    public static final int attr414 = 65;
    public static final int attr415 = 8;
    public static final int attr416 = 0;
    public static final int attr417 = 18;
    public static final int attr418 = 19;
    public static final int attr419 = 1;
    public static final int attr420 = 0;
    public static final int attr421 = 7;
    public static final int attr422 = 4;
    public static final int attr423 = 12;
    public static final int attr424 = 66;
    public static final int attr425 = 1;
    public static final int attr426 = 19;
    public static final int attr427 = 20;
    public static final int attr428 = 2;
    public static final int attr429 = 1;
    public static final int attr430 = 8;
    public static final int attr431 = 5;
    public static final int attr432 = 13;
    public static final int attr433 = 67;
    public static final int attr434 = 2;
    public static final int attr435 = 20;
    public static final int attr436 = 21;
    public static final int attr437 = 3;
    public static final int attr438 = 9;
    public static final int attr439 = 6;
    public static final int attr440 = 14;
    public static final int attr441 = 68;
    public static final int attr442 = 0;
    public static final int attr443 = 21;
    public static final int attr444 = 22;
    public static final int attr445 = 4;
    public static final int attr446 = 10;
    public static final int attr447 = 7;
    public static final int attr448 = 15;
    public static final int attr449 = 69;
    public static final int attr450 = 1;
    public static final int attr451 = 0;
    public static final int attr452 = 22;
    public static final int attr453 = 23;
    public static final int attr454 = 5;
    public static final int attr455 = 0;
    public static final int attr456 = 11;
    public static final int attr457 = 8;
    public static final int attr458 = 16;
    public static final int attr459 = 70;
    public static final int attr460 = 2;
    public static final int attr461 = 1;
    public static final int attr462 = 23;
    public static final int attr463 = 7;
    public static final int attr464 = 1;
    public static final int attr465 = 12;
    public static final int attr466 = 9;
    public static final int attr467 = 17;
    public static final int attr468 = 71;
    public static final int attr469 = 2;
    public static final int attr470 = 24;
    public static final int attr471 = 0;
    public static final int attr472 = 8;
    public static final int attr473 = 2;
    public static final int attr474 = 0;
    public static final int attr475 = 13;
    public static final int attr476 = 10;
    public static final int attr477 = 18;
    /**
     * The constants end here. The arrays that follow are not constant variables: each new int[] is
     * created when this class initializes, in the order written. A class that only reads attrN
     * values never triggers that initialization.
     */
    public static final int attr478 = 72;
    /**
     * Within every array written out in this file the ids ascend, and new ids should keep that
     * order. Inserting an id at position p shifts every entry from p onward by one, so each
     * position constant paired with this array that holds p or more must grow by one. For example,
     * adding an id between 2130968681 and 2130968957 moves 2130968957 from position 3 to position
     * 4.
     */
    public static final int[] styleable1 = new int[] { 2130968671, 2130968680, 2130968681, 2130968957, 2130968958,
         2130968959, 2130968960, 2130968961, 2130968962, 2130969003, 2130969034, 2130969035, 2130969074, 2130969205,
         2130969213, 2130969221, 2130969222, 2130969226, 2130969249, 2130969275, 2130969418, 2130969578, 2130969655,
             2130969674, 2130969675, 2130969846, 2130969850, 2130970002, 2130970016 };
    /**
     * A single-entry array: position 0 is its only valid index, and any larger value throws on
     * access.
     */
    public static final int[] styleable2 = new int[] { 16842931 };
    public static final int[] styleable3 = new int[] { 16843071 };
    /**
     * An empty array with length 0, so no position is valid here. It is a separate object from
     * styleable14, which is also empty: the two compare unequal with == even though Arrays.equals
     * reports them equal.
     */
    public static final int[] styleable4 = new int[] {  };
    public static final int[] styleable5 = new int[] { 2130968671, 2130968680, 2130968857, 2130969205, 2130969850,
             2130970016 };
    public static final int[] styleable6 = new int[] { 2130969108, 2130969256 };
    public static final int[] styleable7 = new int[] { 16842994, 2130968757, 2130968760, 2130969406, 2130969407,
         2130969573, 2130969784, 2130969792 };
    /**
     * Holds the same six ids, in the same order, as styleable124, yet it is a separate array
     * object. Editing the list of one leaves the other unchanged, so the two only stay in step if
     * both are edited together.
     */
    public static final int[] styleable8 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] styleable9 = new int[] { 16842960, 16843161 };
    /**
     * 16843161 sits at position 0 here but at position 1 in styleable9, and it is the only entry
     * of styleable125. This is a concrete case where one id has different positions in different
     * arrays.
     */
    public static final int[] styleable10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
    /**
     * 2130969074 sits at position 3 here and at position 12 in styleable1, counting from 0 across
     * that array's first two written lines. A constant valued 3 therefore picks this id only when
     * paired with this array, and the id must be located again for every other array that contains
     * it.
     */
    public static final int[] styleable11 = new int[] { 16842964, 16843919, 16844096, 2130969074, 2130969109,
         2130969395, 2130969396, 2130969397, 2130969836 };
    public static final int[] styleable12 = new int[] { 2130969827, 2130969828, 2130969832, 2130969833 };
    public static final int[] styleable13 = new int[] { 2130969390, 2130969391, 2130969392 };
    public static final int[] styleable14 = new int[] {  };
    public static final int[] styleable15 = new int[] { 16843033, 2130969815, 2130969999, 2130970000 };
    public static final int[] styleable16 = new int[] { 16843074, 2130969993, 2130969994, 2130969995 };
    public static final int[] styleable17 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
             16843667 };
    public static final int[] styleable18 = new int[] { 16842804, 2130968664, 2130968665, 2130968666, 2130968667,
         2130968668, 2130969051, 2130969052, 2130969053, 2130969054, 2130969056, 2130969057, 2130969058, 2130969059,
             2130969079, 2130969143, 2130969181, 2130969190, 2130969305, 2130969399, 2130969901, 2130969963 };
    /**
     * The longest array written out here, with 127 entries: 5 on its first line, 9 on each of the
     * next thirteen lines, and 5 on the last. Every attrN value, at most 73, is in range for it.
     * The ids need not be consecutive, as in 2130968591 followed directly by 2130968593.
     */
    public static final int[] styleable19 = new int[] { 16842839, 16842926, 2130968579, 2130968580, 2130968581,
         2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
         2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
         2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
         2130968610, 2130968611, 2130968618, 2130968622, 2130968623, 2130968624, 2130968625, 2130968662, 2130968730,
         2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968762, 2130968763, 2130968803, 2130968814,
         2130968870, 2130968876, 2130968878, 2130968880, 2130968882, 2130968883, 2130968884, 2130968911, 2130968913,
         2130968939, 2130968972, 2130969025, 2130969030, 2130969031, 2130969040, 2130969045, 2130969064, 2130969065,
         2130969069, 2130969070, 2130969073, 2130969221, 2130969242, 2130969402, 2130969403, 2130969404, 2130969405,
         2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416,
         2130969612, 2130969613, 2130969614, 2130969654, 2130969656, 2130969682, 2130969684, 2130969685, 2130969686,
         2130969719, 2130969724, 2130969726, 2130969727, 2130969803, 2130969804, 2130969863, 2130969924, 2130969926,
         2130969927, 2130969928, 2130969930, 2130969931, 2130969932, 2130969933, 2130969944, 2130969951, 2130970019,
         2130970020, 2130970022, 2130970023, 2130970076, 2130970091, 2130970092, 2130970093, 2130970094, 2130970095,
         2130970096, 2130970097, 2130970098, 2130970099, 2130970100 };
    public static final int[] styleable20 = new int[] { 2130968660, 2130968672, 2130968684, 2130968685, 2130968686,
         2130968687, 2130968688, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696,
         2130968697, 2130968698, 2130968699, 2130968700, 2130969223, 2130969224, 2130969304, 2130969498, 2130969503,
         2130969586, 2130969588, 2130970074, 2130970075 };
    public static final int[] styleable21 = new int[] { 16843065, 2130969210, 2130969250, 2130969255, 2130969516,
         2130969771, 2130969773, 2130970031, 2130970034, 2130970042 };
    public static final int[] styleable22 = new int[] { 2130968620, 2130968682, 2130969074, 2130969127, 2130969128,
         2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969214, 2130969508, 2130969577, 2130969604,
         2130969606, 2130969607, 2130969696 };
    public static final int[] styleable23 = new int[] { 16843072, 2130968946, 2130969269, 2130969736, 2130969744 };
    public static final int[] styleable24 = new int[] { 16843039, 16843040, 16843840, 2130968682, 2130968708,
         2130968709, 2130968710, 2130968711, 2130968712, 2130968714, 2130968715, 2130968716, 2130968717, 2130969198,
         2130969445, 2130969446, 2130969447, 2130969604, 2130969606, 2130969607, 2130969611, 2130969736, 2130969744,
             2130969769 };
    /**
     * A single id that appears in no other array in this file. Position 0 is its only index.
     */
    public static final int[] styleable25 = new int[] { 2130968631 };
    public static final int[] styleable26 = new int[] { 2130969681, 2130969767 };
    public static final int[] styleable27 = new int[] { 16843071, 16843072, 2130968778, 2130968779, 2130968780,
         2130968782, 2130968783, 2130968784, 2130968963, 2130968964, 2130968966, 2130968967, 2130968969 };
    public static final int[] styleable28 = new int[] { 2130968786, 2130968787, 2130968788, 2130968789, 2130968790,
         2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796 };
    public static final int[] styleable29 = new int[] { 16843016, 2130968800, 2130968801, 2130968802 };
    public static final int[] styleable30 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
         16843237, 2130968806, 2130968807, 2130968811, 2130968812, 2130968815, 2130968816, 2130968817, 2130968819,
         2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968830, 2130968831, 2130968832,
         2130968834, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130969093,
         2130969211, 2130969227, 2130969233, 2130969704, 2130969736, 2130969744, 2130969779, 2130969953, 2130969968 };
    public static final int[] styleable31 = new int[] { 2130968805, 2130968826, 2130968827, 2130968828, 2130969728,
         2130969793, 2130969795 };
    public static final int[] styleable32 = new int[] { 2130969251, 2130969253, 2130969254 };
    public static final int[] styleable33 = new int[] { 2130968846, 2130968849 };
    public static final int[] styleable34 = new int[] { 2130968847, 2130969476, 2130969729 };
    public static final int[] styleable35 = new int[] { 2130968861, 2130968862, 2130968863, 2130968970, 2130969111,
         2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969126, 2130969192,
         2130969502, 2130969713, 2130969715, 2130969837, 2130970002, 2130970004, 2130970005, 2130970012, 2130970015,
             2130970018 };
    public static final int[] styleable36 = new int[] { 2130969320, 2130969321 };
    public static final int[] styleable37 = new int[] { 16843173, 16843551, 16844359, 2130968632, 2130969300 };
    public static final int[] styleable38 = new int[] { 16843015, 2130968754, 2130968764, 2130968765 };
    /**
     * Shares a long run of ids with styleable40, styleable42 and styleable67, but each of them
     * starts with a different prefix. Because of that, the same id lands at different positions:
     * 2130968703 is at position 29 here, after 13 entries on each of the first two lines and three
     * more on the third line.
     */
    public static final int[] styleable39 = new int[] 
    {
         16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
         16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
         16843840, 2130968643, 2130968646, 2130968703, 2130968704, 2130968705, 2130968798, 2130968951, 2130968952, 2130969050, 2130969161,
         2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
         2130969173, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969201, 2130969322, 2130969323, 2130969324, 2130969325,
         2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
         2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
         2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
         2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969369, 2130969370,
         2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969383, 2130969394, 2130969567, 2130969568,
         2130969620, 2130969641, 2130969647, 2130969676, 2130969677, 2130969678, 2130970045, 2130970047, 2130970049, 2130970081 
    };
    /**
     * 2130968703 is at position 25 here, against 29 in styleable39, because this array's second
     * written line holds different ids from that array's. A position copied from one of these
     * look-alike arrays to another therefore picks the wrong id.
     */
    public static final int[] styleable40 = new int[] 
    {
         16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001,
         16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968703,
         2130968704, 2130968705, 2130968798, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968948, 2130968951, 2130968952,
         2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
         2130969172, 2130969173, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969201, 2130969313, 2130969322, 2130969323,
         2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
         2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
         2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
         2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
         2130969369, 2130969370, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969383, 2130969388,
             2130969394 
    };
    public static final int[] styleable41 = new int[] { 2130968954, 2130969646 };
    /**
     * Follows styleable39 closely but leaves out 2130969340 and 2130969363. Every id after each
     * missing one therefore sits one more place earlier than the ids around it would suggest, so
     * positions drift further the deeper into the array they go.
     */
    public static final int[] styleable42 = new int[] 
    {
         16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
         16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
         16843702, 16843770, 16843840, 2130968643, 2130968646, 2130968703, 2130968704, 2130968705, 2130968798, 2130968947, 2130968951,
         2130968952, 2130969023, 2130969050, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168,
         2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969201,
         2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332,
         2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969343, 2130969344,
         2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
         2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969364, 2130969365, 2130969366, 2130969367,
         2130969369, 2130969370, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969383, 2130969394,
         2130969567, 2130969568, 2130969620, 2130969641, 2130969647, 2130969678, 2130970047, 2130970049 
    };
    public static final int[] styleable43 = new int[] { 2130969299, 2130969835 };
    public static final int[] styleable44 = new int[] { 16842931, 2130969317, 2130969318, 2130969319, 2130969368,
         2130969381, 2130969382 };
    public static final int[] styleable45 = new int[] { 2130968659, 2130968997, 2130968998, 2130968999, 2130969000,
         2130969001, 2130969002, 2130969004, 2130969005, 2130969006, 2130969512 };
    public static final int[] styleable46 = new int[] { 2130968657, 2130968658, 2130968702, 2130968869, 2130969055,
         2130969197, 2130969802, 2130969974 };
    public static final int[] styleable47 = new int[] { 2130969074 };
    public static final int[] styleable48 = new int[] { 2130968860, 2130969074, 2130969119, 2130969120, 2130969211,
         2130969779, 2130969785 };
    public static final int[] styleable49 = new int[] { 2130968706, 2130968707 };
    public static final int[] styleable50 = new int[] { 16842766, 2130968682, 2130968683, 2130968729, 2130969074,
         2130969093, 2130969134, 2130969135, 2130969211, 2130969225, 2130969500, 2130969672, 2130969704, 2130969736,
         2130969744, 2130969779, 2130970068 };
    /**
     * Its only id, 2130968706, is also the first entry of styleable49. Position 0 picks the same
     * id in both arrays, while position 1 exists only in styleable49.
     */
    public static final int[] styleable51 = new int[] { 2130968706 };
    public static final int[] styleable52 = new int[] { 2130969286, 2130969400 };
    public static final int[] styleable53 = new int[] { 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
         2130969187, 2130969188 };
    public static final int[] styleable54 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969180,
         2130969189, 2130969190, 2130969191, 2130970056 };
    public static final int[] styleable55 = new int[] { 16843017, 16843264, 2130969194 };
    public static final int[] styleable56 = new int[] { 16842755, 16842960, 16842961 };
    public static final int[] styleable57 = new int[] { 16842755, 16842961 };
    public static final int[] styleable58 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
             16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] styleable59 = new int[] { 16843173, 16844052 };
    public static final int[] styleable60 = new int[] { 2130968634, 2130968718, 2130968748, 2130968971, 2130968992,
         2130969243, 2130969244, 2130969245, 2130969246, 2130969601, 2130969706, 2130969707, 2130969709, 2130970083 };
    public static final int[] styleable61 = new int[] { 2130969445, 2130969446, 2130969447, 2130969604, 2130969606,
         2130969607, 2130969609, 2130969611 };
    public static final int[] styleable62 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
         16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968996, 2130969196, 2130969567, 2130969569,
         2130970045, 2130970047, 2130970049 };
    /**
     * Has 21 entries, like styleable65, and matches it up to position 15. From position 16 on, the
     * two differ: here position 16 is 2130970085, while in styleable65 it is 2130970084. This
     * array's last id, 2130970089, is absent from styleable65.
     */
    public static final int[] styleable63 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
         16843559, 16843560, 16843770, 16843840, 2130968996, 2130969196, 2130969567, 2130969569, 2130970047,
         2130970049, 2130970085, 2130970086, 2130970087, 2130970088, 2130970089 };
    public static final int[] styleable64 = new int[] { 2130968996, 2130969050, 2130969196, 2130969297, 2130969569,
         2130969620, 2130969635, 2130969636, 2130969637, 2130969638, 2130969796, 2130970047 };
    /**
     * Each id from 2130970085 to 2130970088 sits one place later in styleable63 than here, because
     * this array inserts 2130970084 at position 16. A position taken from either array is off by
     * one when used on the other.
     */
    public static final int[] styleable65 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
         16843559, 16843560, 16843770, 16843840, 2130968996, 2130969196, 2130969567, 2130969569, 2130970047,
         2130970049, 2130970084, 2130970085, 2130970086, 2130970087, 2130970088 };
    public static final int[] styleable66 = new int[] { 2130969196, 2130969569, 2130969570, 2130969571, 2130969589,
         2130969591, 2130969592, 2130970053, 2130970054, 2130970055, 2130970078, 2130970079, 2130970080 };
    /**
     * Holds 76 entries: 13 on the first written line, 11 on each of the next five lines, and 8 on
     * the last. The largest attrN value, 73, is in range. 2130968703 is at position 9 here,
     * compared with 29 in styleable39 and 25 in styleable40.
     */
    public static final int[] styleable67 = new int[] 
    {
         16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968703, 2130968704, 2130968705, 2130968798,
         2130968951, 2130968952, 2130969201, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
         2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
         2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
         2130969352, 2130969353, 2130969354, 2130969355, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
         2130969364, 2130969365, 2130969366, 2130969367, 2130969369, 2130969370, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378,
         2130969379, 2130969380, 2130969383, 2130969394, 2130969499, 2130969505, 2130969515, 2130969519 
    };
    public static final int[] styleable68 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969035,
         2130969043, 2130969506, 2130969777 };
    public static final int[] styleable69 = new int[] { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] styleable70 = new int[] { 2130969248, 2130969252, 2130970040 };
    public static final int[] styleable71 = new int[] { 16843436, 16843437 };
    public static final int[] styleable72 = new int[] { 2130968674, 2130968675, 2130968676, 2130968677, 2130968682 };
    public static final int[] styleable73 = new int[] { 2130969448, 2130969449, 2130969450, 2130969451, 2130969452,
         2130969453 };
    public static final int[] styleable74 = new int[] { 16843296, 16843916, 2130969063, 2130969788, 2130969789,
         2130969790, 2130969791 };
    public static final int[] styleable75 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
         2130968682, 2130968683, 2130968980, 2130969074, 2130969226, 2130969228, 2130969229, 2130969230, 2130969234,
         2130969235, 2130969704, 2130969736, 2130969744, 2130969838, 2130969839, 2130970017 };
    public static final int[] styleable76 = new int[] { 16842766, 2130968804, 2130969728, 2130969795 };
    public static final int[] styleable77 = new int[] { 16843277, 2130968682, 2130969009, 2130969010, 2130969011,
         2130969012, 2130969584, 2130969683, 2130970101, 2130970102, 2130970103 };
    public static final int[] styleable78 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969267, 2130969279,
         2130969280, 2130969287, 2130969288, 2130969293 };
    public static final int[] styleable79 = new int[] { 16843237, 2130968781, 2130968806, 2130968808, 2130968809,
         2130968810, 2130968811, 2130969704, 2130969736, 2130969744, 2130969829, 2130969838, 2130969839 };
    public static final int[] styleable80 = new int[] { 16843015, 2130968754, 2130968756, 2130968758, 2130968759,
         2130968764, 2130968797, 2130968813, 2130969097, 2130969104, 2130970070 };
    public static final int[] styleable81 = new int[] { 2130969830, 2130969831 };
    public static final int[] styleable82 = new int[] { 2130969036, 2130969041, 2130969042, 2130969044, 2130969306 };
    public static final int[] styleable83 = new int[] { 2130968764, 2130970070 };
    public static final int[] styleable84 = new int[] { 2130969736, 2130969744 };
    public static final int[] styleable85 = new int[] { 2130969978, 2130969979, 2130969980, 2130969981, 2130970035,
         2130970036, 2130970037 };
    /**
     * styleable86 and styleable87 differ only at position 0, which is 16843958 here and 16842804
     * in styleable87. Positions 1 and 2 hold the same two ids in both arrays.
     */
    public static final int[] styleable86 = new int[] { 16843958, 16844159, 2130969399 };
    public static final int[] styleable87 = new int[] { 16842804, 16844159, 2130969399 };
    public static final int[] styleable88 = new int[] { 2130968682, 2130968848, 2130969298 };
    public static final int[] styleable89 = new int[] { 2130969419, 2130969421, 2130969577, 2130969847, 2130970003 };
    public static final int[] styleable90 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static final int[] styleable91 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
         16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968615,
         2130968633, 2130968956, 2130969234, 2130969235, 2130969587, 2130969772, 2130970025 };
    public static final int[] styleable92 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
         16843057, 2130969671, 2130969840 };
    public static final int[] styleable93 = new int[] { 2130969520, 2130969521, 2130969522, 2130969523, 2130969524,
         2130969525 };
    public static final int[] styleable94 = new int[] { 2130968643, 2130968646, 2130969050, 2130969566, 2130969568,
         2130969620, 2130969676, 2130969677, 2130969678, 2130970047 };
    public static final int[] styleable95 = new int[] { 2130969590, 2130969593 };
    public static final int[] styleable96 = new int[] { 2130968654, 2130968993, 2130969313, 2130969527, 2130969567,
         2130969780 };
    public static final int[] styleable97 = new int[] { 2130969013, 2130969314 };
    public static final int[] styleable98 = new int[] { 2130969898, 2130969899, 2130969900 };
    public static final int[] styleable99 = new int[] { 16843093, 16843097, 16843173, 2130969444, 2130969736 };
    public static final int[] styleable100 = new int[] { 2130968616, 2130968682, 2130969074, 2130969265, 2130969266,
         2130969271, 2130969272, 2130969276, 2130969277, 2130969278, 2130969290, 2130969291, 2130969292, 2130969293,
         2130969303, 2130969507 };
    public static final int[] styleable101 = new int[] { 2130969204, 2130969274, 2130969509, 2130969604, 2130969609,
         2130969611, 2130969736, 2130969744 };
    public static final int[] styleable102 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130968732,
         2130969041, 2130969042, 2130969061, 2130969074, 2130969204, 2130969266, 2130969268, 2130969270, 2130969271,
         2130969272, 2130969273, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
         2130969285, 2130969289, 2130969291, 2130969293, 2130969294, 2130969507, 2130969736, 2130969744, 2130969841,
         2130969842, 2130969843, 2130969844, 2130970026 };
    public static final int[] styleable103 = new int[] { 2130968845, 2130969896 };
    public static final int[] styleable104 = new int[] { 2130968661, 2130969047, 2130969048, 2130969049, 2130969398,
         2130969495, 2130969504, 2130969572, 2130969582, 2130969595, 2130969705, 2130969810, 2130969811, 2130969812,
         2130969813, 2130969814, 2130970027, 2130970028, 2130970029 };
    public static final int[] styleable105 = new int[] { 16843126, 16843465, 2130969600 };
    /**
     * A single-entry array, so position 0 is its only index and it picks 2130969826.
     */
    public static final int[] styleable106 = new int[] { 2130969826 };
    public static final int[] styleable107 = new int[] { 16842972, 16843551, 2130969356, 2130969567, 2130970081 };
    public static final int[] styleable108 = new int[] { 2130969476 };
    public static final int[] styleable109 = new int[] { 2130969517, 2130970073 };
    public static final int[] styleable110 = new int[] { 2130969603, 2130969610 };
    public static final int[] styleable111 = new int[] { 16842948, 16842987, 16842993, 2130969136, 2130969137,
         2130969138, 2130969139, 2130969140, 2130969315, 2130969703, 2130969801, 2130969816 };
    public static final int[] styleable112 = new int[] { 2130969258 };
    public static final int[] styleable113 = new int[] { 2130968713 };
    public static final int[] styleable114 = new int[] { 16842804, 16843087, 16843088, 2130968682, 2130969014,
         2130969017, 2130969074, 2130969193, 2130969212, 2130969577, 2130969838, 2130969839, 2130970001 };
    public static final int[] styleable115 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
         16843364, 2130968644, 2130968645, 2130968663, 2130968670, 2130968682, 2130968850, 2130968945, 2130969016,
         2130969199, 2130969204, 2130969212, 2130969236, 2130969312, 2130969679, 2130969680, 2130969716, 2130969717,
         2130969718, 2130969845, 2130969854, 2130970069, 2130970082 };
    public static final int[] styleable116 = new int[] { 2130968975, 2130968976, 2130968977, 2130968978, 2130968979,
         2130968981, 2130968982, 2130968983, 2130968984, 2130968985 };
    public static final int[] styleable117 = new int[] { 2130968963, 2130968964, 2130968965, 2130968966, 2130968967,
         2130968968, 2130968969, 2130969736, 2130969744, 2130969838, 2130969839 };
    public static final int[] styleable118 = new int[] { 16843039, 16843040, 16843840, 2130968682, 2130968708,
         2130968974, 2130969736, 2130969744 };
    /**
     * Has 30 entries: 12, 11 and 7 across its three written lines. Its last id, 2130970040, at
     * position 29, is also the last entry of styleable70, where it sits at position 2.
     */
    public static final int[] styleable119 = new int[] 
    {
         16842766, 16842788, 16843078, 16843486, 16843487, 2130969202, 2130969203, 2130969301, 2130969302, 2130969518, 2130969975, 2130969976,
         2130969977, 2130969982, 2130969983, 2130969984, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969996, 2130969997,
         2130969998, 2130970031, 2130970032, 2130970033, 2130970038, 2130970039, 2130970040 
    };
    public static final int[] styleable120 = new int[] { 2130969798, 2130969799, 2130969800 };
    public static final int[] styleable121 = new int[] { 16843039, 2130968614, 2130968647, 2130968679, 2130968682,
         2130968683, 2130969074, 2130969496, 2130969736, 2130969744 };
    public static final int[] styleable122 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969655 };
    public static final int[] styleable123 = new int[] { 16842960, 2130968953 };
    public static final int[] styleable124 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] styleable125 = new int[] { 16843161 };
    public static final int[] styleable126 = new int[] { 2130969018 };
    public static final int[] styleable127 = new int[] { 16843044, 16843045, 16843074, 2130969783, 2130969809,
         2130969859, 2130969860, 2130969864, 2130969985, 2130969986, 2130969987, 2130970030, 2130970043, 2130970044 };
    /**
     * Its only id, 2130970070, also ends styleable80 and styleable83, at positions 10 and 1 there.
     * Position 0 reaches that id only through this array.
     */
    public static final int[] styleable128 = new int[] { 2130970070 };
    public static final int[] styleable129 = new int[] { 16842754, 16842994, 16843087 };
    public static final int[] styleable130 = new int[] { 2130969867, 2130969868, 2130969869, 2130969870, 2130969871,
         2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880,
         2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969890,
         2130969891, 2130969893, 2130969894, 2130969895 };
    public static final int[] styleable131 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
         16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969181, 2130969190, 2130969901, 2130969963 };
    public static final int[] styleable132 = new int[] { 2130969958 };
    public static final int[] styleable133 = new int[] 
    {
         16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742,
         2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991,
         2130968994, 2130968995, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969098,
         2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969105, 2130969106, 2130969110, 2130969206, 2130969207, 2130969208,
         2130969209, 2130969215, 2130969217, 2130969218, 2130969219, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969643,
         2130969644, 2130969645, 2130969668, 2130969669, 2130969670, 2130969736, 2130969744, 2130969819, 2130969820, 2130969821, 2130969822,
         2130969823, 2130969824, 2130969825, 2130969851, 2130969852, 2130969853 
    };
    public static final int[] styleable134 = new int[] { 16842804, 2130969091, 2130969092 };
    public static final int[] styleable135 = new int[] { 16842927, 16843072, 2130968755, 2130968858, 2130968859,
         2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130969418, 2130969420, 2130969497,
         2130969507, 2130969575, 2130969576, 2130969655, 2130969846, 2130969848, 2130969849, 2130970002, 2130970006,
         2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970013, 2130970014 };
    public static final int[] styleable136 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
         16843087, 2130968682, 2130969778 };
    public static final int[] styleable137 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
         16843558, 16843559, 16843560, 16843770, 16843840, 2130970045 };
    public static final int[] styleable138 = new int[] { 16842960, 2130968669, 2130968949, 2130968950, 2130969067,
         2130969314, 2130969564, 2130969620, 2130969817, 2130970046, 2130970048 };
    public static final int[] styleable139 = new int[] { 2130968953, 2130969692, 2130969693, 2130969694, 2130969695 };
    public static final int[] styleable140 = new int[] { 16842752, 16842970, 2130969605, 2130969608, 2130969973 };
    public static final int[] styleable141 = new int[] { 16842964, 2130968682, 2130968683 };
    /**
     * Its single id, 16842948, is the first entry of styleable39, styleable40, styleable42,
     * styleable67 and styleable111, and the second entry of styleable68. Only in this array is it
     * the sole entry.
     */
    public static final int[] styleable142 = new int[] { 16842948 };
    /**
     * The last array with literal contents. It is built during class initialization just before
     * the line-height fields below are assigned, since static fields are set in the order they are
     * written.
     */
    public static final int[] styleable143 = new int[] { 16842960, 16842994, 16842995 };

    /**
     * What LineHeightTextView reads: Material's text view styleable (its text appearance, then
     * its line height and the fallback one) and text appearance styleable (line height, then the
     * fallback), with positions in them.
     */
    public static final int[] lineHeightThemeAttrs = R.styleable.MaterialTextView;
    /**
     * lineHeightStyleRes, lineHeightThemeAttr and lineHeightThemeFallback are positions for
     * lineHeightThemeAttrs only. Using one of them with lineHeightStyle or with a styleableN array
     * would read an unrelated entry, or throw if it lies past that array's end.
     */
    public static final int lineHeightStyleRes = R.styleable.MaterialTextView_android_textAppearance;
    public static final int lineHeightThemeAttr = R.styleable.MaterialTextView_android_lineHeight;
    public static final int lineHeightThemeFallback = R.styleable.MaterialTextView_lineHeight;
    /**
     * Assigning an array field copies only the reference, so lineHeightStyle and its source are
     * one array object, as are lineHeightThemeAttrs and its source. A write through either name is
     * seen through the other. The two fields that follow index this array only.
     */
    public static final int[] lineHeightStyle = R.styleable.MaterialTextAppearance;
    public static final int lineHeightAttr = R.styleable.MaterialTextAppearance_android_lineHeight;
    /**
     * Nothing else in this class reads the line-height fields, so the order in which they are
     * assigned during initialization carries no dependency on the styleableN arrays above them.
     */
    public static final int lineHeightFallbackAttr = R.styleable.MaterialTextAppearance_lineHeight;

}

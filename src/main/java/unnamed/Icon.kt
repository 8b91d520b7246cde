/*
 * Draws an icon in composition, following Compose's changed/defaults bit-mask convention. Icon
 * fills in a default modifier and tint, turns the vector into a painter, and hands everything to
 * IconPainter with the remaining changed bits forwarded. IconPainter works out which arguments are
 * dirty and skips the body when none are. Otherwise it remembers a colour filter and a semantics
 * block in composer slots, then chains size, paint and semantics onto the modifier. It finally
 * registers a restart lambda that calls itself again with the resolved values.
 */
package unnamed

// Default 24dp size used when the painter has no usable intrinsic size.
private val iconPadding = androidx.compose.foundation.layout.j0.r(d46.a_6, sy2.g(24))

// Bits of [changed] tell which arguments changed; bits of [defaults] mark arguments left at their default.
fun Icon(
    imageVector: jo4,
    contentDescription: String?,
    modifier: d46?,
    tint: Long,
    composer: zf1,
    changed: Int,
    defaults: Int,
) {
    // Bit 4 of defaults belongs to the modifier and bit 8 to the tint; a set bit replaces the
    // passed value.
    val actualModifier = if ((defaults and 4) != 0) d46.a_6 else modifier
    val actualTint = if ((defaults and 8) != 0) {
        w61.k(composer.m(bm1.a()).u(), composer.m(wl1.a()), 0.0f, 0.0f, 0.0f, 14, null)
    } else {
        tint
    }
    if (gg1.J()) {
        gg1.S(-800853103, changed, -1, "androidx.compose.material.Icon (Icon.kt:66)")
    }
    // The description, modifier and tint bit groups keep their positions, so they are forwarded
    // unchanged; only the vector's group is handed to m2b.g.
    IconPainter(
        m2b.g(imageVector, composer, changed and 0xe),
        contentDescription,
        actualModifier,
        actualTint,
        composer,
        l2b.n or (changed and 0x70) or (changed and 0x380) or (changed and 0x1c00),
        0,
    )
    if (gg1.J()) {
        gg1.R()
    }
}

fun IconPainter(
    painter: r87,
    contentDescription: String?,
    modifier: d46?,
    tint: Long,
    composer: zf1,
    changed: Int,
    defaults: Int,
) {
    var dirty = changed
    var currentModifier = modifier
    var currentTint = tint
    val restartComposer = composer.h(-1142959010)
    // Each parameter owns bits in changed: painter 0x6, description 0x30, modifier 0x180, tint
    // 0xc00. A defaulted parameter gets both bits set. Otherwise, when the caller gave no
    // information, the composer compares the value with its slot and records 4, 32, 256 or 2048
    // for changed, or 2, 16, 128 or 1024 for same.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.D(painter)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.S(contentDescription)) 32 else 16)
    }
    val modifierDefaulted = defaults and 4
    if (modifierDefaulted != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.S(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        // A tint left at its default counts as unchanged here because it is recomputed below.
        dirty = dirty or (if ((defaults and 8) == 0 && restartComposer.d(currentTint)) 2048 else 1024)
    }
    // 0x493 picks the low bit of each group plus bit 1; a result of 1170 (0x492) means every
    // argument reported same or fixed and this is not a restart, so the body may be skipped.
    if ((dirty and 0x493) == 1170 && restartComposer.i()) {
        restartComposer.K()
    } else {
        restartComposer.E()
        if ((changed and 1) != 0 && !restartComposer.M()) {
            restartComposer.K()
            if ((defaults and 8) != 0) {
                // Clearing the tint bits makes the check below compare the tint with its slot.
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if (modifierDefaulted != 0) {
                currentModifier = d46.a_6
            }
            if ((defaults and 8) != 0) {
                currentTint = w61.k(restartComposer.m(bm1.a()).u(), restartComposer.m(wl1.a()), 0.0f, 0.0f, 0.0f, 14, null)
                dirty = dirty and 0x1c00.inv()
            }
        }
        restartComposer.v()
        if (gg1.J()) {
            gg1.S(-1142959010, dirty, -1, "androidx.compose.material.Icon (Icon.kt:134)")
        }
        // Examples: tint bits 0 give 0xc00 xor 0xc00 = 0, XORed differently: 0 xor 0xc00 = 3072 >
        // 2048, so the slot comparison decides. Bits 1024 give 2048, which is not greater, so the
        // tint counts as unchanged. Bits 2048 are caught by the second test.
        val tintChanged = ((dirty and 0x1c00) xor 0xc00) > 2048 && restartComposer.d(currentTint) ||
            (dirty and 0xc00) == 2048
        var rememberedFilter = restartComposer.B()
        // The filter is rebuilt only on a tint change or an empty slot; when the tint equals
        // w61.b.e(), no filter is built.
        if (tintChanged || rememberedFilter == zf1.a_6.a()) {
            rememberedFilter = if (w61.m(currentTint, w61.b.e())) null else x61.a.b(x61.b, currentTint, 0, 2, null)
            restartComposer.r(rememberedFilter)
        }
        val colorFilter = rememberedFilter as x61?
        val semantics: d46
        // Distinct group keys for the two branches keep the slot layout consistent when the
        // description switches between null and non-null.
        if (contentDescription != null) {
            restartComposer.T(980462681)
            // A value of 32 means the description was reported changed, so the lambda capturing it
            // must be replaced.
            val descriptionChanged = (dirty and 0x70) == 32
            var semanticsBlock = restartComposer.B()
            if (descriptionChanged || semanticsBlock == zf1.a_6.a()) {
                semanticsBlock = { properties: g59 ->
                    e59.a0(properties, contentDescription)
                    e59.k0(properties, vq8.b.d())
                }
                restartComposer.r(semanticsBlock)
            }
            @Suppress("UNCHECKED_CAST")
            semantics = t49.d(d46.a_6, false, semanticsBlock as (g59) -> Unit, 1, null)
            restartComposer.N()
        } else {
            restartComposer.T(980601995)
            restartComposer.N()
            semantics = d46.a_6
        }
        androidx.compose.foundation.layout.h.a(
            androidx.compose.ui.draw.d.b(
                androidx.compose.ui.graphics.b.d(currentModifier).applyIconSize(painter),
                painter,
                false,
                null,
                gn1.a_6.c(),
                0.0f,
                colorFilter,
                22,
                null,
            ).f(semantics),
            restartComposer,
            0,
        )
        if (gg1.J()) {
            gg1.R()
        }
    }
    // The scope is non-null only when this call can restart. The lambda passes changed or 1 to
    // flag the restart, along with the already resolved modifier and tint.
    val scope = restartComposer.k()
    if (scope != null) {
        val finalModifier = currentModifier
        val finalTint = currentTint
        scope.a { nextComposer: zf1, _: Int ->
            IconPainter(painter, contentDescription, finalModifier, finalTint, nextComposer, ue8.a(changed or 1), defaults)
        }
    }
}

/**
 * Uses iconPadding when painter.i() equals jh9.b.a() or both of its parts are infinite; otherwise
 * it appends nothing beyond d46.a_6.
 */
private fun d46.applyIconSize(painter: r87): d46 {
    return if (jh9.f(painter.i(), jh9.b.a()) ||
        painter.i().isInfiniteSize()
    ) {
        this.f(iconPadding)
    } else {
        this.f(d46.a_6)
    }
}

/**
 * Both parts must be infinite; a single infinite dimension falls through to the plain modifier.
 */
private fun Long.isInfiniteSize() = jh9.i(this).isInfinite() && jh9.g(this).isInfinite()

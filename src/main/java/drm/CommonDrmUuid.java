/*
 * The two longs are the UUID's most and least significant 64 bits, in that order.
 */
package drm;

import java.util.UUID;

/**
 * The common PSSH system id (1077efec-c0b2-4d02-ace3-3c1e52e2fb4b).
 */
public final class CommonDrmUuid {
    public static final UUID value = new UUID(0x1077EFECC0B24D02L, 0xACE33C1E52E2FB4BL);
}

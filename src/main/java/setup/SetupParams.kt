package setup

/** What a DRM configuration is built from. */
class SetupParams

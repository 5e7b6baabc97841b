package ec

/** What the invite-tenant screen asks its view model for: invite a tenant, or remove a pending one. */
sealed class TenantEvent {
    /**
     * Carries no data: the tenant to add or remove is not part of the event.
     */
    object AddTenant : TenantEvent()
    object RemovePendingTenantUser : TenantEvent()
}
